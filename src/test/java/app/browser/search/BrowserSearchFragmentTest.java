/*
 * Opens BrowseSearchActivity with a SearchContent extra, as the safe home does, and finds its
 * BrowserSearchFragment to drive the page's X5WebView through Robolectric's ShadowWebView: the
 * client's page callbacks, the chrome client's progress, history entries and the counts of back,
 * forward, cache and history calls. Each test then checks the fragment's scanState, icons,
 * dialogs, toasts, settings and the data stored in BrowseRepository. A repository over the same
 * application is made before each test so values the page saves can be read back. Time is run by
 * idling the main looper, since dialog clicks and the search panel's animation are posted there.
 */
package app.browser.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.browser.data.BrowseRepository;
import app.browser.model.SearchContent;
import app.util.ToastHelper;

import com.module.browsermodule.R;
import com.module.browsermodule.ui.main.BrowserSafeActivity;
import com.module.browsermodule.ui.search.BrowseSearchActivity;
import com.module.browsermodule.util.X5WebView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Jobs 2 to 6 on the browser page, opened as the safe home opens it. */
@RunWith(RobolectricTestRunner.class)
public class BrowserSearchFragmentTest {

    private static final String PAGE = "http://localhost:8080/page";
    private static final String NEXT = "http://localhost:8080/next";

    /**
     * Built on the same application as the page's, so the tests read and seed its settings,
     * bookmarks and last exit time.
     */
    private BrowseRepository repository;
    private ActivityController<BrowseSearchActivity> controller;
    private BrowseSearchActivity activity;
    private BrowserSearchFragment page;
    private X5WebView web;
    private ShadowWebView shadowWeb;
    private WebViewClient client;

    @Before
    public void setUp() {
        // ToastHelper.toast is static, so it is cleared and nothing carries over from an earlier
        // test.
        ToastHelper.toast = null;
        repository = new BrowseRepository(RuntimeEnvironment.getApplication());
    }

    private void open() {
        // setup() takes the activity through create, start and resume, so the page has already
        // asked the web view to load PAGE when this returns.
        controller = Robolectric.buildActivity(BrowseSearchActivity.class, contentIntent(PAGE, "Page")).setup();
        activity = controller.get();
        // The fragment is found by its container id, and its web view, shadow and client are kept
        // for the test to drive.
        page = (BrowserSearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.browse_search_container);
        web = page.webView;
        shadowWeb = shadowOf(web);
        client = shadowWeb.getWebViewClient();
    }

    /**
     * The same intent serves both for opening and for newIntent, so a test can hand a second page
     * to a running activity.
     */
    private static Intent contentIntent(String url, String title) {
        return new Intent(RuntimeEnvironment.getApplication(), BrowseSearchActivity.class)
                .putExtra(BrowseSearchActivity.SEARCH_CONTENT, new SearchContent(url, title, false));
    }

    /** Runs the search panel's 250 ms animation, at 16 ms frames. */
    private static void idle() {
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // 300 ms is more than 250 ms plus one 16 ms frame, so the animation has ended by the time
        // this returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private int icon(int id) {
        Drawable drawable = ((ImageView) activity.findViewById(id)).getDrawable();
        // A TransitionDrawable is judged by layer 1, the drawable its transition ends on, so the
        // icon is read as it looks after the change.
        if (drawable instanceof TransitionDrawable) {
            drawable = ((TransitionDrawable) drawable).getDrawable(1);
        }
        // The resource id the drawable was created from lets tests compare icons against R.mipmap
        // ids.
        return shadowOf(drawable).getCreatedFromResId();
    }

    /** The dialog hands the click to its listener through the main looper. */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String message(Dialog dialog) {
        // AlertDialog shows its message in the platform's message view, so the text is read from
        // there.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void pageLoadsWithProgressHistoryAndSafeState() {
        open();
        assertEquals(PAGE, shadowWeb.getLastLoadedUrl());
        assertEquals("Page", text(R.id.browser_url_editView));

        // A started page sets scanState 0 and swaps the refresh button for the close button until
        // it finishes.
        client.onPageStarted(web, PAGE, null);
        assertEquals(0, page.scanState);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.browser_search_close_img).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.browser_search_refresh_img).getVisibility());
        // Progress moves through an animator, and ending it jumps the bar to the target of 60.
        shadowWeb.getWebChromeClient().onProgressChanged(web, 60);
        page.progressAnimator.end();
        assertEquals(60f, page.progressBar.getProgress(), 0.01f);

        // Two history entries make back possible and forward not, which the back and forward icons
        // show after the finish.
        shadowWeb.pushEntryToHistory(PAGE);
        shadowWeb.pushEntryToHistory(NEXT);
        // Finishing sets scanState 1, hides the progress bar and shows the safe icon, whose click
        // opens a dialog with the safe message.
        client.onPageFinished(web, NEXT);
        page.progressAnimator.end();
        assertEquals(1, page.scanState);
        assertEquals(R.mipmap.browser_scan_safe_small_icon, icon(R.id.browser_icon_img));
        assertEquals(View.GONE, page.progressBar.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.browser_search_refresh_img).getVisibility());
        assertEquals(R.mipmap.browse_search_back_click, icon(R.id.browse_back_img));
        assertEquals(R.mipmap.browse_search_enter_no_click, icon(R.id.browse_forward_img));

        click(R.id.browser_icon_img);
        assertEquals(activity.getString(R.string.browser_scan_safe_message), message(ShadowDialog.getLatestDialog()));

        // Refresh reloads the address the page finished on.
        click(R.id.browser_search_refresh_img);
        assertEquals(NEXT, shadowWeb.getLastLoadedUrl());

        // The back key goes back a page while there is one; then forward returns.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowWeb.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        click(R.id.browse_forward_llyt);
        assertEquals(1, shadowWeb.getGoForwardInvocations());

        // A page started while this one is open is handed over as a BrowserEvent.
        controller.newIntent(contentIntent(NEXT + "?q=2", "Second"));
        assertEquals(NEXT + "?q=2", shadowWeb.getLastLoadedUrl());
        assertEquals("Second", text(R.id.browser_url_editView));
    }

    @Test
    public void sslDangerAsksToContinueOrCancelAndLoadErrorsShowNoResult() {
        open();
        client.onPageStarted(web, PAGE, null);
        SslErrorHandler handler = Shadow.newInstanceOf(SslErrorHandler.class);
        SslCertificate certificate = new SslCertificate("localhost", "test", "20200101000000Z", "20210101000000Z");
        // An expired certificate sets scanState 2 and opens a dialog whose message names the
        // expiry; its positive button calls proceed on the handler.
        client.onReceivedSslError(web, handler, new SslError(SslError.SSL_EXPIRED, certificate, PAGE));
        assertEquals(2, page.scanState);
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(message(warning).contains(activity.getString(R.string.browser_ssl_error_expired)));
        press(warning, DialogInterface.BUTTON_POSITIVE);
        assertTrue(shadowOf(handler).wasProceedCalled());
        // Finishing the load keeps the danger state.
        client.onPageFinished(web, PAGE);
        assertEquals(2, page.scanState);
        assertEquals(R.mipmap.browser_scan_danger_small_icon, icon(R.id.browser_icon_img));

        // A failed host lookup on the next page, once progress reaches 100, sets scanState 3 and
        // the unknown icon; a click on that icon opens no new dialog, as the latest is still the
        // warning.
        client.onPageStarted(web, NEXT, null);
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "no host", NEXT);
        shadowWeb.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(3, page.scanState);
        assertEquals(R.mipmap.browser_scan_unkown_icon, icon(R.id.browser_icon_img));
        click(R.id.browser_icon_img);
        assertSame(warning, ShadowDialog.getLatestDialog());

        // Cancel on a new page: the load is cancelled and the browser goes back a page.
        open();
        // The new activity's page gets two history entries so that cancelling has a page to go
        // back to.
        shadowWeb.pushEntryToHistory(PAGE);
        shadowWeb.pushEntryToHistory(NEXT);
        handler = Shadow.newInstanceOf(SslErrorHandler.class);
        client.onReceivedSslError(web, handler, new SslError(SslError.SSL_UNTRUSTED, certificate, NEXT));
        press(((AlertDialog) ShadowDialog.getLatestDialog()), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(shadowOf(handler).wasCancelCalled());
        assertEquals(1, shadowWeb.getGoBackInvocations());
    }

    @Test
    public void settingsChooseEngineAndSafeModeAndTheSearchPanelUsesThem() {
        open();
        // With safe mode on by default, the page loads without cache and refuses cookies.
        assertEquals(WebSettings.LOAD_NO_CACHE, web.getSettings().getCacheMode());
        assertFalse(CookieManager.getInstance().acceptCookie());

        // Checking the engine at index 2 and turning safe mode off, then the positive button,
        // saves both to the repository and switches the web view to default caching with cookies
        // accepted.
        click(R.id.browser_search_setting_llyt);
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        RadioGroup engines = settings.findViewById(R.id.browser_settings_engines);
        engines.check(engines.getChildAt(2).getId());
        CompoundButton safeMode = settings.findViewById(R.id.browser_settings_safe_mode);
        assertTrue(safeMode.isChecked());
        safeMode.setChecked(false);
        press(settings, DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, repository.getSearchEngine());
        assertFalse(repository.getSafeMode());
        assertEquals(WebSettings.LOAD_DEFAULT, web.getSettings().getCacheMode());
        assertTrue(CookieManager.getInstance().acceptCookie());

        // Tapping the address opens the search panel filled with the page title; an empty entry
        // reloads the current page and leaves the panel open.
        click(R.id.browser_url_editView);
        View panel = activity.findViewById(R.id.browser_search_layout);
        assertEquals(View.VISIBLE, panel.getVisibility());
        EditText box = activity.findViewById(R.id.browser_search_edit);
        assertEquals("Page", box.getText().toString());
        box.setText("");
        click(R.id.browser_search_enter_btn);
        assertEquals(PAGE, shadowWeb.getLastLoadedUrl());
        assertEquals(View.VISIBLE, panel.getVisibility());

        // A query goes to engine 2's search page with its space encoded as "+", the address field
        // shows the query, and the panel hides once its animation has run.
        box.setText("red fox");
        click(R.id.browser_search_enter_btn);
        assertEquals("https://duckduckgo.com/?q=red+fox", shadowWeb.getLastLoadedUrl());
        assertEquals("red fox", text(R.id.browser_url_editView));
        idle();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void bookmarkIsAddedAndRemoved() {
        open();
        // The bookmark button toggles: the first click stores the page address, switches to the
        // pressed icon and shows the success toast; the second removes it and restores the normal
        // icon.
        click(R.id.browse_add_bookmarks_llyt);
        assertTrue(repository.isBookmarked(PAGE));
        assertEquals(R.mipmap.browse_search_bookmarks_press, icon(R.id.browse_add_bookmarks_img));
        assertEquals(activity.getString(R.string.browse_create_shortcut_successed), ShadowToast.getTextOfLatestToast());

        click(R.id.browse_add_bookmarks_llyt);
        assertFalse(repository.isBookmarked(PAGE));
        assertEquals(R.mipmap.browse_search_bookmarks_normal, icon(R.id.browse_add_bookmarks_img));
    }

    @Test
    public void clearingBrowsingDataRemovesCookiesCacheAndHistory() {
        open();
        // A cookie is set first so its removal by the clean button can be checked along with the
        // cache and history clears.
        CookieManager.getInstance().setCookie(PAGE, "sid=1");
        click(R.id.browse_clean_llyt);
        assertNull(CookieManager.getInstance().getCookie(PAGE));
        assertTrue(shadowWeb.wasClearCacheCalled());
        assertTrue(shadowWeb.wasClearHistoryCalled());
        assertEquals(activity.getString(R.string.browse_clear_data_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void comingBackAfterMoreThanADayReturnsToSafeHome() {
        // 3600_000 ms is an hour, so 23 hours since the last exit keeps the page open.
        repository.saveLastExitTime(System.currentTimeMillis() - 23 * 3600_000L);
        open();
        assertFalse(activity.isFinishing());

        // With 25 hours stored while paused, the resume finishes the page, starts
        // BrowserSafeActivity, resets the last exit time to 0 and wipes the cookies.
        controller.pause();
        CookieManager.getInstance().setCookie(PAGE, "sid=1");
        repository.saveLastExitTime(System.currentTimeMillis() - 25 * 3600_000L);
        controller.resume();
        assertTrue(activity.isFinishing());
        assertEquals(BrowserSafeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0L, repository.getLastExitTime());
        assertNull(CookieManager.getInstance().getCookie(PAGE));

        // Opened anew from the Tools tab after a day, the safe home wipes the session and the
        // page searched for stays.
        CookieManager.getInstance().setCookie(PAGE, "sid=2");
        repository.saveLastExitTime(System.currentTimeMillis() - 25 * 3600_000L);
        // The safe home, opened directly with 25 hours stored, wipes the cookies itself, and
        // reopening the page afterwards does not finish it.
        Robolectric.buildActivity(BrowserSafeActivity.class).setup();
        assertNull(CookieManager.getInstance().getCookie(PAGE));
        open();
        assertFalse(activity.isFinishing());
    }
}
