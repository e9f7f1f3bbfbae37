/*
 * Hosts an X5 web view for the browser search screen: it reads a SearchContent and a
 * password-verify flag from its arguments, loads that URL, and turns web view callbacks into a
 * scan state, an animated progress bar and toolbar icon changes. The page callbacks write
 * scanState (0 on start, 1 on a clean finish, 2 on an SSL error, 3 on a load error), and
 * updateScanIcon and openSearchActivity read it. Clicks on the toolbar and bottom bar go through
 * onClick to navigation, bookmark, clear-data and settings actions, most of which delegate storage
 * and URL building to the presenter. startScanAnimation has to run before playScanAnimation,
 * because it builds both scan animator sets and attaches the web view and search panel listeners.
 * onDestroy strips and cancels the animators and destroys the web view.
 */
package app.browser.search;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.browser.util.AnimatorUtils;
import app.browser.util.BrowserDialogs;
import app.util.TimeUtils;
import app.util.ToastHelper;

import com.module.browsermodule.R;
import com.module.browsermodule.ui.main.BrowserSafeActivity;
import com.module.browsermodule.ui.main.widget.SearchLayout;
import com.module.browsermodule.ui.search.BrowseSearchActivity;
import com.module.browsermodule.util.X5WebView;
import com.briveto.base.widget.HorizontalProgress;

import org.greenrobot.eventbus.Subscribe;

public class BrowserSearchFragment extends com.app.base.ui.mvp.BaseFragment<app.browser.search.contract.BrowseSearchPresenter> implements app.browser.search.contract.BrowseSearchView, X5WebView.X5WebviewListener, SearchLayout.OnEnterClickListener, SearchLayout.OnCloseClickListener, app.common.PageListener, View.OnClickListener {

    public boolean pageLoaded;
    /**
     * Scan result for the current page: 0 while loading, 1 after a clean finish, 2 after an SSL
     * error, 3 after a load error; onPageStarted resets it to 0.
     */
    public int scanState;
    /**
     * Last reported load progress; once it reaches 100, later progress calls are ignored until
     * onPageStarted resets it to 0.
     */
    public int loadProgress;
    /**
     * When false, each page start also runs startHideAnimation.
     */
    public boolean showScanOnLoad;
    public int scrollThreshold;
    public float rotation;
    public boolean isBookmarked;
    public ObjectAnimator rotateAnimator;
    /**
     * When set, the next onPageFinished skips updateTitle once and clears this flag.
     */
    public boolean suppressTitleUpdate;
    public AnimatorSet hideAnimatorSet;
    public AnimatorSet stopAnimatorSet;
    public app.browser.model.SearchContent searchContent;
    /**
     * Set after the first SSL dialog, so later SSL errors in this fragment show no dialog.
     */
    public boolean sslErrorShown;
    public boolean verifyPassword;
    public String pageTitle;
    /**
     * Starts as the requested URL and is replaced by the URL reported when a page finishes;
     * reloadPage and the bookmark actions use it.
     */
    public String pageUrl;
    /**
     * Only one progress animation runs at a time; animateProgress cancels this one before creating
     * the next.
     */
    public ObjectAnimator progressAnimator;
    public ViewGroup searchContainer;
    public SearchLayout searchLayout;
    public Toolbar toolbar;
    public ImageView browserIcon;
    public ImageView scanLineImage;
    public ImageView closeImage;
    public ImageView refreshImage;
    public ImageView bookmarksImage;
    public ImageView backImage;
    public ImageView forwardImage;
    public TextView urlEditView;
    public X5WebView webView;
    public HorizontalProgress progressBar;
    /**
     * Built by startScanAnimation: the forward set moves the scan line across and flips it, the
     * backward set moves it back and unflips it.
     */
    public AnimatorSet scanForwardSet;
    public AnimatorSet scanBackwardSet;
    public boolean scanning;
    public boolean scanAnimating;
    public ObjectAnimator iconAnimator;
    public ObjectAnimator webViewAnimator;
    public ObjectAnimator slideAnimator;
    public LinearLayout backLayout;
    public LinearLayout forwardLayout;
    public LinearLayout cleanLayout;
    public LinearLayout bookmarksLayout;
    public LinearLayout homeLayout;
    public LinearLayout settingLayout;

    /**
     * Title and URL start as empty strings rather than null, so setText, TextUtils.isEmpty and the
     * presenter's bookmark queries get a string before any content is loaded.
     */
    public BrowserSearchFragment() {
        this.pageTitle = "";
        this.pageUrl = "";
        this.showScanOnLoad = true;
        this.scrollThreshold = 150;
        this.loadProgress = 0;
        this.pageLoaded = false;
        this.scanState = 0;
        this.rotation = 0.0f;
    }

    /**
     * The two argument keys must match the ones startScanAnimation reads back, or the fragment
     * loads with null content and a false flag.
     */
    public static BrowserSearchFragment newInstance(final app.browser.model.SearchContent searchContent, final boolean verifyPassword) {
        final BrowserSearchFragment fragment = new BrowserSearchFragment();
        final Bundle arguments = new Bundle();
        arguments.putSerializable("SEARCH_CONTENT", searchContent);
        arguments.putBoolean("EXTRA_IS_VERIFY_PASSWORD", verifyPassword);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void bindViews(final View view) {
        super.bindViews(view);
        this.searchContainer = (ViewGroup)view.findViewById(R.id.browser_search_layout);
        this.toolbar = (Toolbar)view.findViewById(R.id.common_toolbar);
        this.browserIcon = (ImageView)view.findViewById(R.id.browser_icon_img);
        this.scanLineImage = (ImageView)view.findViewById(R.id.browser_scan_line_img);
        this.urlEditView = (TextView)view.findViewById(R.id.browser_url_editView);
        this.webView = (X5WebView)view.findViewById(R.id.browse_webview);
        this.backLayout = (LinearLayout)view.findViewById(R.id.browse_back_llyt);
        this.forwardLayout = (LinearLayout)view.findViewById(R.id.browse_forward_llyt);
        this.cleanLayout = (LinearLayout)view.findViewById(R.id.browse_clean_llyt);
        this.bookmarksLayout = (LinearLayout)view.findViewById(R.id.browse_add_bookmarks_llyt);
        this.homeLayout = (LinearLayout)view.findViewById(R.id.browse_home_llyt);
        this.closeImage = (ImageView)view.findViewById(R.id.browser_search_close_img);
        this.refreshImage = (ImageView)view.findViewById(R.id.browser_search_refresh_img);
        this.settingLayout = (LinearLayout)view.findViewById(R.id.browser_search_setting_llyt);
        this.bookmarksImage = (ImageView)view.findViewById(R.id.browse_add_bookmarks_img);
        this.backImage = (ImageView)view.findViewById(R.id.browse_back_img);
        this.forwardImage = (ImageView)view.findViewById(R.id.browse_forward_img);
        this.progressBar = (HorizontalProgress)view.findViewById(R.id.browser_progress_bar);
        this.searchLayout = (SearchLayout)view.findViewById(R.id.browser_safe_search_layout);
        this.browserIcon.setOnClickListener(this);
        this.urlEditView.setOnClickListener(this);
        this.backLayout.setOnClickListener(this);
        this.forwardLayout.setOnClickListener(this);
        this.cleanLayout.setOnClickListener(this);
        this.bookmarksLayout.setOnClickListener(this);
        this.homeLayout.setOnClickListener(this);
        this.closeImage.setOnClickListener(this);
        this.settingLayout.setOnClickListener(this);
        this.refreshImage.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.browse_search_layout;
    }

    @Override
    public void onClick(final View view) {
        final int id = view.getId();
        if (id == R.id.browser_icon_img) {
            this.openSearchActivity();
        }
        else if (id == R.id.browser_url_editView) {
            this.showSearchPanel();
        }
        else if (id == R.id.browse_back_llyt) {
            this.goBack();
        }
        else if (id == R.id.browse_forward_llyt) {
            this.goForwardPage();
        }
        else if (id == R.id.browse_clean_llyt) {
            this.clearBrowsingData();
        }
        else if (id == R.id.browse_add_bookmarks_llyt) {
            this.toggleBookmark();
        }
        else if (id == R.id.browse_home_llyt) {
            this.goHome();
        }
        else if (id == R.id.browser_search_close_img) {
            this.stopPage();
        }
        else if (id == R.id.browser_search_setting_llyt) {
            this.openSearchSettings();
        }
        else if (id == R.id.browser_search_refresh_img) {
            this.reloadPage();
        }
    }

    @Override
    public app.browser.search.contract.BrowseSearchPresenter createPresenter() {
        return new app.browser.search.contract.BrowseSearchPresenter(new app.browser.data.BrowseRepository(this.context), this);
    }

    @Override
    public void onShortcutCreated() {
        this.setBookmarkIcon(true);
        try {
            ToastHelper.instance.show(this.context, this.getString(R.string.browse_create_shortcut_successed));
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The icon setters do nothing when their view has not been bound yet.
     */
    public final void setBrowserIcon(final int imageResource) {
        if (this.browserIcon != null) {
            this.browserIcon.setImageResource(imageResource);
        }
    }

    public final void setBookmarkIcon(final boolean bookmarked) {
        if (this.bookmarksImage != null) {
            this.bookmarksImage.setImageResource(bookmarked ? R.mipmap.browse_search_bookmarks_press : R.mipmap.browse_search_bookmarks_normal);
        }
    }

    public final void setBackIcon(final boolean canGoBack) {
        if (this.backImage != null) {
            this.backImage.setImageResource(canGoBack ? R.mipmap.browse_search_back_click : R.mipmap.browse_search_back_no_click);
        }
    }

    public final void setForwardIcon(final boolean canGoForward) {
        if (this.forwardImage != null) {
            this.forwardImage.setImageResource(canGoForward ? R.mipmap.browse_search_enter_click : R.mipmap.browse_search_enter_no_click);
        }
    }

    /**
     * A null content clears the URL, title and bookmark flag, so the web view is asked to load an
     * empty string; cookies are synced after every load request.
     */
    public void loadSearchContent(final app.browser.model.SearchContent content) {
        if (content != null) {
            this.pageUrl = content.getUrl();
            this.isBookmarked = content.isBookmark();
            this.pageTitle = content.getTitle();
        }
        else {
            this.pageUrl = "";
            this.pageTitle = "";
            this.isBookmarked = false;
        }
        this.updateTitle();
        this.webView.loadUrl(this.pageUrl);
        this.webView.requestFocus();
        CookieSyncManager.createInstance(this.context);
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void updateScanIcon() {
        final int state = this.scanState;
        if (state != 0) {
            if (state == 1) {
                this.setScanIcons(R.mipmap.browser_scan_unkown_icon, R.mipmap.browser_scan_safe_small_icon);
                return;
            }
            if (state == 2) {
                this.setScanIcons(R.mipmap.browser_scan_unkown_icon, R.mipmap.browser_scan_danger_small_icon);
                return;
            }
            if (state != 3) {
                return;
            }
        }
        this.setBrowserIcon(R.mipmap.browser_scan_unkown_icon);
    }

    public final void updateTitle() {
        if (this.urlEditView != null) {
            this.urlEditView.setText(this.pageTitle);
        }
    }

    // Cross-fades the browser icon from the first drawable to the second.
    public final void setScanIcons(final int fromResource, final int toResource) {
        // Without a context no drawables can be loaded, so the icon is left unchanged.
        if (this.context == null) {
            return;
        }
        final Drawable[] drawables = new Drawable[2];
        drawables[0] = ContextCompat.getDrawable(this.context, fromResource);
        drawables[1] = ContextCompat.getDrawable(this.context, toResource);
        final TransitionDrawable transitionDrawable = new TransitionDrawable(drawables);
        this.browserIcon.setImageDrawable(transitionDrawable);
        // The fade from the first to the second drawable takes 600 ms.
        transitionDrawable.startTransition(600);
    }

    public final void updateProgress(final int progress) {
        // Page progress updates animate over 1000 ms; updateProgressBar is the variant that takes
        // an explicit duration.
        this.animateProgress(this.progressBar, progress, 1000);
    }

    public final void startHideAnimation() {
        // The toolbar slides away while the web view moves down by the layout_dimens_56 dimension,
        // both in one set, so they start together.
        final float dimension = this.context.getResources().getDimension(R.dimen.layout_dimens_56);
        this.iconAnimator = AnimatorUtils.hideToolbar(this.context, this.toolbar);
        this.webViewAnimator = AnimatorUtils.translationY(this.webView, 0.0f, dimension);
        (this.hideAnimatorSet = new AnimatorSet()).playTogether(this.webViewAnimator, this.iconAnimator);
        this.hideAnimatorSet.addListener(new HideAnimatorListener(this));
        this.hideAnimatorSet.start();
        hideAnimators.add(this.hideAnimatorSet);
    }

    /**
     * ObjectAnimator is given only the target value, so it animates the bar's progress property
     * from its current value; for example, a bar at 30 receiving 80 eases from 30 to 80 under the
     * decelerate curve.
     */
    public final void animateProgress(final HorizontalProgress horizontalProgress, final int progress, final int duration) {
        // A hidden bar is shown again before it animates.
        if (horizontalProgress != null && horizontalProgress.getVisibility() == View.GONE) {
            horizontalProgress.setVisibility(View.VISIBLE);
        }
        if (this.progressAnimator != null) {
            // Cancelling delivers cancel and end callbacks to the previous animator's listener
            // before the new animation starts.
            this.progressAnimator.cancel();
        }
        this.progressAnimator = ObjectAnimator.ofFloat(horizontalProgress, "progress", new float[] { progress });
        this.progressAnimator.setDuration(duration);
        this.progressAnimator.setInterpolator(new DecelerateInterpolator());
        this.progressAnimator.addListener(new ProgressAnimatorListener(this, progress, horizontalProgress));
        this.progressAnimator.start();
        animators.add(this.progressAnimator);
    }

    public final void clearCookies() {
        final CookieManager instance = CookieManager.getInstance();
        // Below Lollipop the old synchronous cookie calls are used; from Lollipop on, the
        // callback-based versions get a null callback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            instance.removeAllCookie();
            instance.removeSessionCookie();
            instance.removeExpiredCookie();
        }
        else {
            instance.removeSessionCookies(null);
            instance.removeAllCookies(null);
            instance.removeExpiredCookie();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.saveExitTime();
        WebStorage.getInstance().deleteAllData();
        this.cancelAnimations();
        if (this.rotateAnimator != null) {
            this.cancelAnimator(this.rotateAnimator);
        }
        if (this.iconAnimator != null) {
            this.cancelAnimator(this.iconAnimator);
        }
        if (this.webViewAnimator != null) {
            this.cancelAnimator(this.webViewAnimator);
        }
        if (this.slideAnimator != null) {
            this.cancelAnimator(this.slideAnimator);
        }
        if (this.stopAnimatorSet != null) {
            this.stopAnimatorSet.removeAllListeners();
            this.stopAnimatorSet.cancel();
            this.stopAnimatorSet.end();
        }
        if (this.hideAnimatorSet != null) {
            this.hideAnimatorSet.removeAllListeners();
            this.hideAnimatorSet.cancel();
            this.hideAnimatorSet.end();
        }
        if (this.progressAnimator != null) {
            this.cancelAnimator(this.progressAnimator);
        }
        if (this.webView != null) {
            // The listener is detached before destroy so web view callbacks stop reaching this
            // fragment.
            this.webView.setX5WebviewListener(null);
            this.webView.destroy();
        }
    }

    public final void cancelAnimator(final Animator animator) {
        // Listeners are removed first so that cancel and end do not fire callbacks.
        animator.removeAllListeners();
        animator.cancel();
        animator.end();
    }

    /**
     * Ends both scan animator sets when they exist; their listeners are not removed here.
     */
    public void cancelAnimations() {
        if (this.scanForwardSet != null) {
            this.scanForwardSet.end();
        }
        if (this.scanBackwardSet != null) {
            this.scanBackwardSet.end();
        }
    }
    
    /**
     * Back and forward do nothing when the web view has no history in that direction.
     */
    public void goBack() {
        if (this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
        }
    }

    public void goForwardPage() {
        if (this.webView != null && this.webView.canGoForward()) {
            this.webView.goForward();
        }
    }

    public void goHome() {
        // Starts the safe browser screen and then finishes the host activity, so this screen is
        // not left in the back stack.
        BrowserSafeActivity.start(this.context, false, false);
        this.getActivity().finish();
    }
    
    public void openSearchActivity() {
        // No scan result to show while loading or after a load error
        if (this.scanState == 0 || this.scanState == 3) {
            return;
        }
        // Only states other than 0 and 3 reach here, in practice 1 for safe and 2 for danger, and
        // the dialog chooses its content from that value.
        BrowserDialogs.showScanResult((AppCompatActivity)this.getActivity(), R.layout.browse_search_activity, this.scanState);
    }

    public void showSearchPanel() {
        // Opens only when hidden, prefills the panel with the text in the URL bar, and animates
        // relative to the toolbar's current y position.
        if (!this.searchLayout.isShow()) {
            this.searchLayout.setShow(true);
            this.searchLayout.setSearchText(this.urlEditView.getText().toString());
            this.searchLayout.showAnimation(this.searchContainer, this.toolbar.getY());
        }
    }
    
    public void stopPage() {
        // Unlike the other web view actions, this one has no null check.
        this.webView.stopLoading();
    }

    public void reloadPage() {
        if (this.webView != null) {
            // Loads the stored pageUrl again rather than calling reload, so it repeats the last
            // requested or finished URL.
            this.webView.loadUrl(this.pageUrl);
        }
    }

    public void toggleBookmark() {
        // The presenter's stored bookmarks decide the branch, not the isBookmarked field; an empty
        // title is replaced by a placeholder string that is also kept in pageTitle.
        if (!presenter.isBookmarked(this.pageUrl)) {
            if (TextUtils.isEmpty(this.pageTitle)) {
                this.pageTitle = this.getString(R.string.browse_bookmarks_blank_title);
            }
            presenter.addBookmark(this.pageTitle, this.pageUrl, this.isBookmarked);
        }
        else {
            // The removal path clears the icon right away; the add path leaves the icon to
            // onShortcutCreated.
            this.setBookmarkIcon(false);
            presenter.removeBookmark(this.pageUrl);
        }
    }

    public void clearBrowsingData() {
        // Clears cookies, web storage, the cache including disk files, and history, then notifies
        // the host, which must be a BrowseSearchActivity or the cast throws.
        this.clearCookies();
        WebStorage.getInstance().deleteAllData();
        this.webView.clearCache(true);
        this.webView.clearHistory();
        ((BrowseSearchActivity)this.getActivity()).onBrowsingDataCleared();
    }

    public void openSearchSettings() {
        // Passes the presenter's current search engine and safe-mode setting to the dialog, with
        // separate listeners for confirm, cancel and dismiss.
        BrowserDialogs.showSettings((AppCompatActivity)this.getActivity(), R.layout.browse_search_activity, presenter.getSearchEngine(), presenter.getSafeMode(), new SettingsPositiveListener(this), new SettingsNegativeListener(this), new SettingsDismissListener(this));
    }

    public void exitToSafeHome() {
        // A stored exit time of 0 means none was recorded, so nothing happens; for example, an
        // exit time more than one day old by TimeUtils.isOverDays clears that time, cookies and
        // web storage, then replaces this screen with the safe home.
        final Long lastExitTime = presenter.getLastExitTime();
        if (lastExitTime.longValue() != 0L && TimeUtils.isOverDays(lastExitTime.longValue(), 1)) {
            presenter.clearLastExitTime();
            this.clearCookies();
            WebStorage.getInstance().deleteAllData();
            ((Activity)this.context).finish();
            BrowserSafeActivity.start(this.context, false, false);
        }
    }

    @Override
    public void onCloseClick() {
        if (this.searchLayout.isShow()) {
            this.searchLayout.setShow(false);
            this.searchLayout.hideAnimation(this.searchContainer, this.toolbar.getY());
        }
    }
    
    @Subscribe
    public void onEvent(final app.browser.model.BrowserEvent event) {
        this.loadSearchContent(event.getValue());
    }

    @Override
    public void setSearchAlpha(final int alpha) {
        this.searchLayout.setSearchAlpha(alpha);
    }

    @Override
    public void onLoadUrl(final boolean isUrl, final String text) {
        this.loadUrlWithTitle(isUrl, text);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The exit time saved here and in onDestroy is what checkExitTime in onResume compares
        // against.
        presenter.saveExitTime();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.checkExitTime();
        // Re-queries stored bookmarks so the icon matches them when the screen returns.
        this.setBookmarkIcon(presenter.isBookmarked(this.pageUrl));
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The root view has to be focusable and focused for key events to reach BackKeyListener.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new BackKeyListener(this));
    }

    @Override
    public void startScanAnimation() {
        this.getView();
        final int width = this.getActivity().getWindowManager().getDefaultDisplay().getWidth();
        final int minimumWidth = ContextCompat.getDrawable(this.context, R.mipmap.browser_scan_line).getMinimumWidth();
        final float endX = width - this.context.getResources().getDimensionPixelOffset(R.dimen.layout_dimens_46);
        final ObjectAnimator backRotate = AnimatorUtils.rotationY(this.scanLineImage, -180.0f, 0.0f, 0, 100L);
        final ObjectAnimator forwardRotate = AnimatorUtils.rotationY(this.scanLineImage, 0.0f, 180.0f, 0, 100L);
        final ObjectAnimator forwardMove = AnimatorUtils.translationX(this.scanLineImage, (float)(-minimumWidth), endX, 1000L);
        forwardMove.setInterpolator(new LinearInterpolator());
        final ObjectAnimator backMove = AnimatorUtils.translationX(this.scanLineImage, endX, (float)(-minimumWidth), 1000L);
        backMove.setInterpolator(new LinearInterpolator());
        (this.scanForwardSet = new AnimatorSet()).playSequentially(forwardMove, forwardRotate);
        (this.scanBackwardSet = new AnimatorSet()).playSequentially(backMove, backRotate);
        // Parks the line off screen at the forward start position until playScanAnimation runs.
        this.scanLineImage.setX((float)(-minimumWidth));
        this.searchLayout.setOnCloseClickListener(this);
        this.searchLayout.setOnEnterClickListener(this);
        this.searchLayout.setShowContentLayout(false);
        this.searchLayout.setTouchLayoutBg(R.color.common_sixty_black);
        this.searchLayout.setBackgroundColor(ContextCompat.getColor(this.context, android.R.color.transparent));
        this.webView.setX5WebviewListener(this);
        // Arguments are read here rather than in onCreate, so the first load happens only after
        // the web view listener is attached and can receive the page callbacks.
        final Bundle arguments = this.getArguments();
        if (arguments != null) {
            this.searchContent = (app.browser.model.SearchContent)arguments.getSerializable("SEARCH_CONTENT");
            this.verifyPassword = arguments.getBoolean("EXTRA_IS_VERIFY_PASSWORD");
        }
        this.loadSearchContent(this.searchContent);
    }

    public final void loadUrlWithTitle(final boolean isUrl, final String pageTitle) {
        // Closes the search panel, shows refresh instead of stop, and stores the presenter-built
        // URL and the typed text as the current page.
        this.onCloseClick();
        if (this.refreshImage != null) {
            this.refreshImage.setVisibility(View.VISIBLE);
        }
        if (this.closeImage != null) {
            this.closeImage.setVisibility(View.GONE);
        }
        final String url = presenter.buildUrl(isUrl, pageTitle);
        this.pageUrl = url;
        this.pageTitle = pageTitle;
        this.webView.loadUrl(url);
        if (this.urlEditView != null) {
            this.urlEditView.setText(pageTitle);
        }
        // These history checks run right after loadUrl, before the new page has started;
        // onPageFinished updates both icons again.
        this.setBackIcon(this.webView.canGoBack());
        this.setForwardIcon(this.webView.canGoForward());
        this.setBookmarkIcon(presenter.isBookmarked(url));
    }

    @Override
    public void onDataChanged(final app.browser.model.BrowseRecord record) {
    }
    
    @Override
    public void playScanAnimation() {
        this.updateScanIcon();
        this.scanLineImage.setRotationY(0.0f);
        this.scanForwardSet.addListener(new ScanForwardListener(this));
        this.scanBackwardSet.addListener(new ScanBackwardListener(this));
        this.scanForwardSet.start();
        animators.add(this.scanBackwardSet);
        animators.add(this.scanForwardSet);
    }
    
    @Override
    public void onPageCommitVisible(final WebView webView, final String url) {
    }
    
    @Override
    public void onReceivedSslError(final WebView webView, final SslErrorHandler sslErrorHandler, final SslError sslError) {
        // Maps the primary SSL error to a reason string that fills the message; the continue,
        // cancel and key listeners receive the handler and decide the outcome.
        if (!this.sslErrorShown) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
            String reason = "";
            // Any other code leaves the reason text empty.
            switch (sslError.getPrimaryError()) {
                case SslError.SSL_NOTYETVALID: {
                    reason = this.getString(R.string.browser_ssl_error_notyetvalid);
                    break;
                }
                case SslError.SSL_EXPIRED: {
                    reason = this.getString(R.string.browser_ssl_error_expired);
                    break;
                }
                case SslError.SSL_IDMISMATCH: {
                    reason = this.getString(R.string.browser_ssl_error_idmismatch);
                    break;
                }
                case SslError.SSL_UNTRUSTED: {
                    reason = this.getString(R.string.browser_ssl_error_untrusted);
                    break;
                }
            }
            builder.setTitle(this.getString(R.string.browser_scan_danger_title));
            builder.setMessage(this.getString(R.string.browser_ssl_message, reason));
            builder.setPositiveButton(this.getString(R.string.common_dialog_continue), new SslContinueListener(this, sslErrorHandler));
            builder.setNegativeButton(this.getString(R.string.common_dialog_cancel), new SslCancelListener(this, sslErrorHandler, webView));
            builder.setOnKeyListener(new SslDialogKeyListener(this, sslErrorHandler, webView));
            builder.create().show();
            // Recording state 2 here keeps it through onPageFinished, which only promotes state 0
            // to 1.
            this.scanState = 2;
            presenter.finishScan();
            this.sslErrorShown = true;
        }
    }
    
    @Override
    public void onPageStarted(final WebView webView, final String url, final Bitmap favicon) {
        // Each new page resets the scan and progress; the 1 ms animation snaps the bar back to
        // zero so the next progress value starts from there.
        this.scanState = 0;
        presenter.startScan();
        this.loadProgress = 0;
        this.updateProgressBar(0, 1);
        if (!this.showScanOnLoad) {
            this.startHideAnimation();
        }
        this.setBookmarkIcon(presenter.isBookmarked(url));
        // While loading, the stop button replaces the refresh button; both finish paths swap them
        // back.
        if (this.refreshImage != null) {
            this.refreshImage.setVisibility(View.GONE);
        }
        if (this.closeImage != null) {
            this.closeImage.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void onPageFinished(final WebView webView, final String pageUrl) {
        // Only a still-unset state becomes 1, so an SSL danger (2) or load error (3) found during
        // loading is kept.
        if (this.scanState == 0) {
            this.scanState = 1;
            presenter.finishScan();
        }
        // Forces the bar to 100; if onProgressChanged already reached 100 this call returns at
        // once, so finishScan runs once per load.
        this.onProgressChanged(webView, 100);
        // Stores the URL the web view reports for the finished page, which after a redirect can
        // differ from the one requested.
        this.pageUrl = pageUrl;
        if (!this.suppressTitleUpdate) {
            this.updateTitle();
        }
        else {
            this.suppressTitleUpdate = false;
        }
        if (this.refreshImage != null) {
            this.refreshImage.setVisibility(View.VISIBLE);
        }
        if (this.closeImage != null) {
            this.closeImage.setVisibility(View.GONE);
        }
        if (webView != null) {
            this.setBackIcon(webView.canGoBack());
            this.setForwardIcon(webView.canGoForward());
        }
    }
    
    @Override
    public void onReceivedError(final WebView webView, final int errorCode, final String description, final String failingUrl) {
        // Overwrites any earlier state, so an error after an SSL warning ends in state 3.
        this.scanState = 3;
        presenter.finishScan();
    }
    
    @Override
    public void onProgressChanged(final WebView webView, final int loadProgress) {
        // Ignores updates after completion; for example, 30, 80 and 100 each animate the bar, the
        // 100 also sets state 1 if still 0, and a later 100 from onPageFinished returns here.
        if (this.loadProgress >= 100) {
            return;
        }
        this.loadProgress = loadProgress;
        this.updateProgress(this.loadProgress);
        if (this.loadProgress == 100 && this.scanState == 0) {
            this.scanState = 1;
            presenter.finishScan();
        }
    }
    
    /**
     * onPageStarted uses this with a 1 ms duration to reset the bar; page progress uses
     * updateProgress instead.
     */
    public final void updateProgressBar(final int progress, final int duration) {
        this.animateProgress(this.progressBar, progress, duration);
    }
}
