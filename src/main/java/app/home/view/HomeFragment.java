/*
 * Runs the home screen: a two-column grid of tool cards whose alerts are recomputed on each
 * resume, a frozen horizontal strip of locked apps fed by LockPresenterImpl, capture and fake-mode
 * shortcuts, and an app-lock card that flips over to a native ad. initView wires adapters, click
 * handlers and the four flip animators from the fields bindViews fills. The ad is driven by flags
 * shared with AdLoadListener: a sticky ADS_LOADED event sets pendingAd, loadAd replaces and loads
 * the ad, and onAdLoaded or onResume shows it and starts the flip. Permission requests from the
 * grid, the option dialog and the capture button all return through onRequestPermissionsResult,
 * told apart by request code.
 */
package app.home.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import applock.apps.privacy.secruity.cleaner.free.R;
import applock.apps.privacy.secruity.cleaner.free.ui.FakeActivity;

import app.lock.adapter.LockInfoAdapter;
import app.data.model.MainBean;
import app.ui.main.LockPresenterImpl;
import app.ui.main.LockView;
import app.home.adapter.CardAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import app.ads.core.api.AdController;
import app.browser.util.AnimatorUtils;
import core.base.AppLog;
import app.common.ScreenUtils;
import app.base.common.helper.AppSettings;
import com.app.base.ui.mvp.BaseFragment;
import app.event.AppEvents;
import lib.core.manager.loader.NativeAdFactory;
import app.common.TextHighlighter;
import app.util.TimeUtils;

import app.common.ActivityStarter;
import app.common.DebugLogger;
import app.common.EventTracker;
import app.common.FormatUtils;
import app.common.NativeAdConfigFactory;
import app.common.PermissionUtils;
import app.common.DimensionUtils;
import app.util.PrefsHelper;

import com.module.applockmodule.mvp.bean.CommLockInfo;
import com.module.applockmodule.ui.capture.CaptureActivity;
import com.module.applockmodule.ui.main.AppLockActivity;
import com.module.clean.ui.main.CleanActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment<LockPresenterImpl> implements LockView {

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    public TextView titleText;
    public RecyclerView toolGrid;
    public RecyclerView appList;
    public ConstraintLayout appLockCard;
    public TextView countText;
    public TextView tipText;
    public LinearLayout captureButton;
    public LinearLayout fakeModeButton;
    public ImageView closeButton;
    public FrameLayout adContainer;
    /**
     * Built in initAnimators with rotationY angles 0 to 90 for the out flips and -90 to 0 for the
     * in flips, so an out on one face followed by an in on the other looks like a single card
     * turning over.
     */
    public ObjectAnimator outCardAnim;
    public ObjectAnimator inCardAnim;
    public ObjectAnimator outAdAnim;
    public ObjectAnimator inAdAnim;
    public LockInfoAdapter appAdapter;
    public AdController nativeAd;

    /**
     * The adapter's own data, so the click positions in initView index straight into it.
     */
    public List<MainBean> cardItems = MainBean.Companion.getItems();
    public CardAdapter cardAdapter = new CardAdapter(cardItems);
    /**
     * Counts option dialogs: raised by each showOptionDialog, lowered by the dialog's cancel
     * listener.
     */
    public int dialogCount = 0;
    public boolean firstOpen = false;
    /**
     * Starts at 3; initView and the dialog's cancel button reset it to -1.
     */
    public int selectedIndex = 3;
    public int updateCount = 0;
    public boolean isFirstResume = true;
    /**
     * True from loadAd's load request until AdLoadListener gets success or error, blocking a
     * second load in between.
     */
    public boolean adLoading = false;
    public boolean pendingAd = false;   // 是否应播放广告卡片
    /**
     * Starts true so the first loadAd skips the show-old-ad branch; false from a new load until
     * the ad is put into adContainer.
     */
    public boolean adReady = true;      // 广告是否已加载
    /**
     * While true, AdLoadListener lets the ad load but does not show it.
     */
    public boolean paused = false;

    @Override
    public void initView() {
        firstOpen = PrefsHelper.getInstance(mActivity).getBoolean("isFirstOpenMain", true);
        appList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        // Starts empty so the add-more empty view shows until showLockedApps delivers the
        // presenter's list.
        appAdapter = new LockInfoAdapter((new ArrayList<CommLockInfo>()));
        appAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.layout_add_more_view, null));
        appList.setAdapter(appAdapter);
        // Frozen so the strip neither scrolls nor relays out; showLockedApps thaws it only around
        // setNewData.
        appList.setLayoutFrozen(true);
        presenter.loadLockedApps();
        String title = getString(R.string.home_card_title);
        // TextHighlighter runs twice: first on the title for "X" at 24 sp, then on that result for
        // the recommend string at 18 sp.
        CharSequence span = TextHighlighter.highlightText(title, "X", DimensionUtils.spToPx(mActivity, 24.0F),
                Color.parseColor("#50555e"), -1, 18);
        CharSequence styledTitle = TextHighlighter.highlightText(span, getString(R.string.home_card_recommend), DimensionUtils.spToPx(mActivity, 18.0F),
                Color.parseColor("#50555e"), 2, 18);
        titleText.setText(styledTitle);
        toolGrid.setLayoutManager(new GridLayoutManager(mActivity, 2));
        // Dispatches on the tapped card's type, the same 0 to 3 codes CardAdapter draws; each
        // branch stores "1" under a function_ key and opens its screen by ARouter path.
        cardAdapter.setOnItemClickListener((adapter, view, position) -> {
            switch (cardItems.get(position).getType()) {
                case 0: {
                    PrefsHelper.getInstance(mActivity).putString("function_viruses", "1");
                    ARouter.getInstance().build("/virusmodule/virusscanactivity").navigation();
                }
                break;
                case 1: {
                    EventTracker.trackEvent(mActivity, EventTracker.homeClickClean);
                    String[] permissions = PermissionUtils.PERMISSIONS_STORAGE;
                    if (PermissionUtils.hasPermissions(mActivity, permissions)) {
                        DebugLogger.log("JunkFiles_click");
                        PrefsHelper.getInstance(mActivity).putString("function_clean", "1");
                        ARouter.getInstance().build("/cleanmodule/cleanactivity").navigation();
                    } else {
                        // 4097 comes back to onRequestPermissionsResult, whose non-capture branch
                        // opens CleanActivity directly once all results are granted.
                        requestPermissions(permissions, 4097);
                    }
                }
                break;
                case 2: {
                    PrefsHelper.getInstance(mActivity).putString("function_boost", "1");
                    EventTracker.trackEvent(mActivity, EventTracker.clickBoost);
                    ARouter.getInstance().build("/memorymodule/memoryactivity").navigation();
                }
                break;
                case 3: {
                    PrefsHelper.getInstance(mActivity).putString("function_battery", "1");
                    EventTracker.trackEvent(mActivity, EventTracker.clickBattery);
                    ARouter.getInstance().build("/batterymodule/batteryactivity").navigation();
                }
                break;
            }
        });
        toolGrid.setAdapter(cardAdapter);
        EventTracker.trackEvent(EventTracker.homePage);

        // Every initView clears selectedIndex and opens the battery option dialog (index 3).
        selectedIndex = -1;
        showOptionDialog(3);

        // Needs appLockCard and adContainer from bindViews, and must run before any showAdCard or
        // hideAdCard.
        initAnimators();

        // The button is hidden first; hideAdCard then turns the ad away and FlipInListener brings
        // the app-lock card back.
        closeButton.setOnClickListener(view -> {
            closeButton.setVisibility(View.GONE);
            hideAdCard();
        });
        appLockCard.setOnClickListener(view -> {
            startActivity(new Intent(mActivity, AppLockActivity.class));
        });
        fakeModeButton.setOnClickListener(view -> {
            FakeActivity.start(mActivity);
            EventTracker.trackEvent(EventTracker.clickIntruder);
        });
        captureButton.setOnClickListener(view -> {
            String[] permissions = PermissionUtils.PERMISSIONS_CAPTURE;
            if (PermissionUtils.hasPermissions(mActivity, permissions)) {
                // applyPermissionState enables capture and clears its new badge before
                // CaptureActivity opens; a granted 4102 request runs the same pair.
                applyPermissionState();
                ActivityStarter.startActivity(mActivity, CaptureActivity.class);
            } else {
                // 4102 marks the capture request; the fragment asks, so the result comes back to
                // its onRequestPermissionsResult.
                requestPermissions(permissions, 4102);
            }
            EventTracker.trackEvent(EventTracker.clickDisguiser);
        });
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public final void initAnimators() {
        outCardAnim = AnimatorUtils.rotationY(appLockCard, 0f, 90f, 0, 400L);
        inCardAnim = AnimatorUtils.rotationY(appLockCard, -90f, 0f, 0, 400L);
        outAdAnim = AnimatorUtils.rotationY(adContainer, 0f, 90f, 0, 400L);
        inAdAnim = AnimatorUtils.rotationY(adContainer, -90f, 0f, 0, 400L);

        // Chaining: FlipOutListener starts inAdAnim when outCardAnim ends, and FlipInListener
        // starts inCardAnim when outAdAnim ends, so each direction is one out flip plus one in
        // flip.
        inAdAnim.addListener(new AdInListener(this));

        outCardAnim.addListener(new FlipOutListener(this));
        outAdAnim.addListener(new FlipInListener(this));
        animators.add(outCardAnim);
        animators.add(inCardAnim);
        animators.add(outAdAnim);
        animators.add(inAdAnim);
    }

    public final void showAdCard() {
        // 广告已加载且关闭按钮隐藏时才播放翻转动画
        if (nativeAd != null && nativeAd.isLoaded()) {
            // The button becomes VISIBLE only after a flip to the ad has run, so this check keeps
            // an ad already showing from being flipped to again.
            if (closeButton != null && closeButton.getVisibility() == View.GONE) {
                outCardAnim.start();
            }
        }
    }

    public final void hideAdCard() {
        // When outAdAnim ends, FlipInListener brings the app-lock card back.
        outAdAnim.start();
        // 动画触发后清除 pending 标志
        pendingAd = false;
    }

    // 加载广告
    public final void loadAd() {
        // Nothing happens unless an ADS_LOADED event set pendingAd, or while a load is still
        // running.
        if (!pendingAd) {
            return;
        }
        if (adLoading) {
            return;
        }
        // An ad that loaded while the fragment was paused was never shown; it is shown now and no
        // new load starts.
        if (!adReady) {
            if (nativeAd != null && nativeAd.isLoaded()) {
                nativeAd.show(adContainer);
                adReady = true;
                showAdCard();
                return;
            }
        }
        // The old ad is detached from its AdLoadListener and destroyed before a new one replaces
        // it.
        if (nativeAd != null) {
            nativeAd.setListener(null);
            nativeAd.destroy();
            nativeAd = null;
        }
        // pendingAd is consumed here; adReady stays false until AdLoadListener or onResume shows
        // the new ad.
        pendingAd = false;
        adReady = false;
        nativeAd = NativeAdFactory.create(mActivity, R.array.native_home_card_ids);
        nativeAd.setListener(new AdLoadListener(this));
        nativeAd.load(NativeAdConfigFactory.buildNativeConfig());
        adLoading = true;
    }

    /**
     * Sticky, so an ADS_LOADED string posted before this fragment registered still arrives when it
     * registers, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(String msg) {
        AppLog.log("ads---main_收到");
        // onUpdateAppInfo also takes String, so EventBus hands every posted string to both; each
        // ignores strings it doesn't match.
        if (msg.equals(AppEvents.ADS_LOADED)) {
            pendingAd = true;
            loadAd();
        }
    }

    /**
     * Not sticky. For example, with 2 shown, updateAppInfo1 makes it 3 and switches the tip to
     * home_card_txt2; updateAppInfo reloads the strip through the presenter instead.
     */
    @Subscribe
    public void onUpdateAppInfo(String msg) {
        if (msg.equals("updateAppInfo")) {
            presenter.loadLockedApps();
        } else if (msg.equals("updateAppInfo1")) {
            updateCount++;
            setLockedCount(updateCount);
        }
    }

    /**
     * Thaws the strip only while setNewData lays out the new list, then freezes it again as
     * initView left it.
     */
    @Override
    public void showLockedApps(List<CommLockInfo> list) {
        appList.setLayoutFrozen(false);
        appAdapter.setNewData(list);
        appList.setLayoutFrozen(true);
    }

    @Override
    public void setLockState(int newState) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denied result ends here; an empty grantResults skips the loop and carries on as if
        // granted.
        for (int res : grantResults) {
            if (res != PackageManager.PERMISSION_GRANTED) return;
        }
        // 4102 is the capture button's request; every other code, such as 4097 from the grid or
        // the trash dialog, opens CleanActivity.
        if (requestCode == 4102) {
            applyPermissionState();
            ActivityStarter.startActivity(mActivity, CaptureActivity.class);
        } else {
            PrefsHelper.getInstance(mActivity).putString("function_clean", "1");
            DebugLogger.log("JunkFiles_click");
            ActivityStarter.startActivity(mActivity, CleanActivity.class);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Alerts are recomputed on every resume, so a start time that changed while away shows up
        // on return.
        refreshCards();
        isFirstResume = false;
        paused = false;

        // 切回时检查广告是否已就绪
        if (!adReady && nativeAd != null && nativeAd.isLoaded()) {
            nativeAd.show(adContainer);
            adReady = true;
            showAdCard();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each highlighted card's set repeats forever on its view, so every bean's set is
        // cancelled here.
        for (MainBean bean : cardItems) {
            bean.getAnimatorSet().cancel();
        }
        // The ad and its listener would otherwise keep this fragment.
        if (nativeAd != null) {
            nativeAd.setListener(null);
            nativeAd.destroy();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setLockedCount(int count) {
        updateCount = count;
        countText.setText(updateCount + "");
        if (updateCount > 1) {
            tipText.setText(R.string.home_card_txt2);
        } else {
            tipText.setText(R.string.home_card_txt1);
        }
    }

    public final void applyPermissionState() {
        AppSettings.instance.setCaptureEnabled(true);
        AppSettings.instance.setNewCaptureBadge(false);
    }

    /**
     * For each card, a start time older than 4 hours by TimeUtils.hasPassedHours lights it and
     * gives it new details text: clean, battery and memory use FormatUtils random values with the
     * bounds passed, virus uses home_card_header2_2 with "1". A card that isn't lit keeps its old
     * details string, which CardAdapter doesn't draw in that state.
     */
    public final void refreshCards() {
        if (TimeUtils.hasPassedHours(app.common.PrefsHelper.getStartCleanTime(mActivity), 4)) {//清理
            MainBean.Companion.getItems().get(1).setDetailsString(FormatUtils.randomCleanSize(100, 500));
            MainBean.Companion.getItems().get(1).setHighlight(true);
        } else {
            MainBean.Companion.getItems().get(1).setHighlight(false);
        }
        if (TimeUtils.hasPassedHours(app.common.PrefsHelper.getCloudScanTime(mActivity), 4)) {//查毒
            MainBean.Companion.getItems().get(0).setDetailsString(getString(R.string.home_card_header2_2, "1"));
            MainBean.Companion.getItems().get(0).setHighlight(true);
        } else {
            Log.e("首次进入", "====" + "没有超过24小时===" + firstOpen);
            MainBean.Companion.getItems().get(0).setHighlight(false);
        }
        if (TimeUtils.hasPassedHours(app.common.PrefsHelper.getStartBatterTime(mActivity), 4)) {//电池
            MainBean.Companion.getItems().get(3).setDetailsString(FormatUtils.randomBatteryTime(30, 121));
            MainBean.Companion.getItems().get(3).setHighlight(true);
        } else {
            MainBean.Companion.getItems().get(3).setHighlight(false);
        }
        if (TimeUtils.hasPassedHours(app.common.PrefsHelper.getStartMemoryTime(mActivity), 4)) {//内存加速
            MainBean.Companion.getItems().get(2).setDetailsString(FormatUtils.randomMemorySize(12, 21));
            MainBean.Companion.getItems().get(2).setHighlight(true);
        } else {
            MainBean.Companion.getItems().get(2).setHighlight(false);
        }
        // Rebinds every card, so CardAdapter starts or stops each pulse to match the new flags.
        cardAdapter.notifyDataSetChanged();
    }

    /**
     * The dialog is not cancelable by back or outside touch; only its own buttons close it,
     * through dialog.cancel(), which also runs the cancel listener and lowers dialogCount.
     */
    public final void showOptionDialog(int index) {
        dialogCount++;
        AlertDialog alertDialog = new AlertDialog.Builder(mActivity, R.style.default_dialog).setCancelable(false).create();
        alertDialog.setView(createOptionView(alertDialog, index));
        alertDialog.setOnCancelListener(dialog -> dialogCount--);
        // Nothing is shown or sized while the host activity is finishing; mActivity must be an
        // Activity for this cast.
        if (!((Activity) mActivity).isFinishing()) {
            alertDialog.show();
            WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
            // Width is 83% of the screen, truncated: 1080 px gives 896.
            lp.width = (int) (ScreenUtils.getScreenWidth(mActivity) * 0.83D);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            alertDialog.getWindow().setAttributes(lp);
        }
    }

    /**
     * index picks the icon, title and OK action (0 virus, 1 trash, 2 boost, 3 battery by their
     * drawables); any other index keeps the layout's defaults and OK only closes the dialog.
     */
    public final View createOptionView(AlertDialog dialog, final int index) {
        View optionView = LayoutInflater.from(mActivity).inflate(R.layout.layout_option_card, null);
        View cancelButton = optionView.findViewById(R.id.cancel_button);
        View okButton = optionView.findViewById(R.id.ok_button);
        ImageView optionIcon = optionView.findViewById(R.id.optionIcon);
        TextView optionText = optionView.findViewById(R.id.tvTitle);
        // Cancel clears selectedIndex and closes without starting anything.
        cancelButton.setOnClickListener(view -> {
            selectedIndex = -1;
            dialog.cancel();
        });
        switch (index) {
            case 0: {
                optionIcon.setImageResource(R.drawable.icon_home_dialog_virus);
                optionText.setText(R.string.home_card_header2);
            }
            break;
            case 1: {
                optionIcon.setImageResource(R.drawable.icon_home_dialog_trash);
                optionText.setText(R.string.home_card_header1);
            }
            break;
            case 2: {
                optionIcon.setImageResource(R.drawable.icon_home_dialog_boost);
                optionText.setText(R.string.home_card_content_boost);
            }
            break;
            case 3: {
                optionIcon.setImageResource(R.drawable.icon_home_dialog_battery);
                optionText.setText(R.string.home_card_content_battery);
            }
            break;
        }
        // The dialog is cancelled after every OK press, including when case 1 only asks for
        // storage permission.
        okButton.setOnClickListener(view -> {
            // These mirror the grid's click branches but track the Yes events, and 4097 from case
            // 1 returns through onRequestPermissionsResult like the grid's.
            switch (index) {
                case 1: {
                    EventTracker.trackEvent(EventTracker.clickJunkYes);
                    if (PermissionUtils.hasPermissions(mActivity, PermissionUtils.PERMISSIONS_STORAGE)) {
                        DebugLogger.log("JunkFiles_click");
                        PrefsHelper.getInstance(mActivity).putString("function_clean", "1");
                        ARouter.getInstance().build("/cleanmodule/cleanactivity").navigation();
                    } else {
                        requestPermissions(PermissionUtils.PERMISSIONS_STORAGE, 4097);
                    }
                }
                break;
                case 3: {
                    EventTracker.trackEvent(EventTracker.clickBatteryYes);
                    PrefsHelper.getInstance(mActivity).putString("function_battery", "1");
                    ARouter.getInstance().build("/batterymodule/batteryactivity").navigation();
                }
                break;
                case 2: {
                    EventTracker.trackEvent(EventTracker.clickBoostYes);
                    PrefsHelper.getInstance(mActivity).putString("function_boost", "1");
                    ARouter.getInstance().build("/memorymodule/memoryactivity").navigation();
                }
                break;
                case 0: {
                    EventTracker.trackEvent(EventTracker.clickPromptYes);
                    PrefsHelper.getInstance(mActivity).putString("function_viruses", "1");
                    ARouter.getInstance().build("/virusmodule/virusscanactivity").navigation();
                }
                break;
            }
            dialog.cancel();
        });
        return optionView;
    }

    @Override
    public LockPresenterImpl createPresenter() {
        return new LockPresenterImpl();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_layout;
    }

    @Override
    public void bindViews(View view) {
        // initView, initAnimators and the ad code use these fields, so they need this to have run
        // first.
        super.bindViews(view);
        titleText = view.findViewById(R.id.tvTitleTxt);
        countText = view.findViewById(R.id.tips_value_txt);
        tipText = view.findViewById(R.id.tvDetails);
        appList = view.findViewById(R.id.gv_app_lock);
        appLockCard = view.findViewById(R.id.appLockCard);
        toolGrid = view.findViewById(R.id.recyclerView);
        captureButton = view.findViewById(R.id.llCapture);
        fakeModeButton = view.findViewById(R.id.llFakeMode);
        adContainer = view.findViewById(R.id.ad_container);
        closeButton = view.findViewById(R.id.iv_close_ad);
    }

}
