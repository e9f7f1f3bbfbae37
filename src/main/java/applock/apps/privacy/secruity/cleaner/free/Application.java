/*
 * Tracks which activities are started to decide when the unlock screen must appear, runs app-wide
 * setup, and holds one shared interstitial ad with the static flags that drive it.
 * onActivityStarted and onActivityStopped keep a count of started activities; when it drops to
 * zero the app counts as in background and LockState.needUnlock is set, so the next start of a
 * protected activity opens GestureUnlockActivity while the lock is on. onCreate reads the lock
 * setting on a background thread, starts services, and registers components and ad networks only
 * in the main process. The splash methods and showInterstitialAd share the single interstitialAd
 * field through reloadInterstitialAd.
 */
package applock.apps.privacy.secruity.cleaner.free;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import applock.apps.privacy.secruity.cleaner.free.background.MainService;
import applock.apps.privacy.secruity.cleaner.free.ui.MainActivity;

import app.ads.core.api.AdController;
import core.common.base.registry.ComponentRegistry;
import core.common.base.state.AppStateMonitor;
import com.app.base.util.ThreadUtils;
import core.common.base.util.ModuleLoader;
import app.util.InstalledApps;
import app.util.PrefsHelper;
import core.common.main.AppComponent;
import app.core.common.ad.AdNetworks;
import app.core.common.ad.InterstitialAdFactory;
import app.common.AppInfoUtils;
import app.common.EventTracker;
import core.common.main.util.LockState;
import core.modules.lock.engine.startup.LockModuleInitializer;

import app.generated.binding.AppAdListener;
import app.data.manager.DataManager;

import com.module.applockmodule.service.LoadAppListService;
import com.module.applockmodule.service.LockService;
import com.module.applockmodule.ui.main.AppLockActivity;
import com.module.applockmodule.ui.main.GestureUnlockActivity;
import com.module.applockmodule.ui.main.SettingActivity;
import com.module.browsermodule.ui.main.BrowserSafeActivity;
import com.module.browsermodule.ui.search.BrowseSearchActivity;
import com.module.notifymodule.service.NotifyService;
import com.tencent.bugly.crashreport.CrashReport;
import com.alibaba.android.arouter.launcher.ARouter;
import com.xdandroid.hellodaemon.DaemonEnv;
import com.briveto.base.BaseApplication;
import com.briveto.photomodule.PrivacyAlbumActivity;
import com.briveto.photomodule.PrivacyDetailActivity;
import com.briveto.photomodule.PrivacyPhotoAddActivity;

import org.litepal.LitePal;

public class Application extends BaseApplication implements android.app.Application.ActivityLifecycleCallbacks {

    /**
     * Set true by showInterstitialAd just before showing; reloadInterstitialAd clears it when it
     * releases a shown ad, and setAdShowing writes it directly.
     */
    public static boolean adShowing;
    public static boolean isForeground;
    public static AdController interstitialAd;
    /**
     * Number of installed apps, counted in the background task of onCreate; it stays 0 until that
     * task runs.
     */
    public static int appCount;

    /**
     * Going from activity A to B gives starts 1 then 2, then A's stop brings it to 1, so it never
     * reaches 0 and the app is not marked as in background.
     */
    public int startedActivityCount;
    public static boolean appLockEnabled;
    /**
     * Starts true; reloadInterstitialAd sets it back to true when it releases an ad that was
     * shown.
     */
    public static boolean lockRequired = true;

    public io.reactivex.disposables.CompositeDisposable disposables;


    public static boolean isLockRequired() {
        return lockRequired;
    }

    public static void setLockRequired(boolean requireLock) {
        lockRequired = requireLock;
    }

    /**
     * Returns the value just stored.
     */
    public static boolean setAdShowing(boolean showing) {
        adShowing = showing;
        return adShowing;
    }

    public static void reloadInterstitialAd() {
        // An ad that is loaded but not shown yet is kept; a shown one is released and replaced.
        boolean noLoad = false;
        if (interstitialAd != null) {
            noLoad = true;
            if (adShowing) {
                Application.setLockRequired(true);
                adShowing = false;
                interstitialAd.destroy();
                interstitialAd.setListener(null);
                interstitialAd = null;
                noLoad = false;
            }
        }

        // Traced: no ad gives noLoad false and a new ad; a loaded ad not shown gives noLoad true
        // and an early return; a shown ad is released, noLoad goes back to false and a new ad is
        // made.
        if (noLoad) {
            return;
        }

        // A new controller is built from the app context with the ad unit ids in
        // R.array.inter_app_ids, given a fresh AppAdListener and asked to load.
        interstitialAd = InterstitialAdFactory.create(BaseApplication.appContext, R.array.inter_app_ids);
        interstitialAd.setListener(new AppAdListener());
        interstitialAd.loadAd();
    }

    /**
     * The splash is the app-level interstitial shown by the start screen. splashShowing is set
     * when the start screen shows it and cleared when the start screen goes; adLoadFailed is set
     * by AppAdListener when the load ends without an ad.
     */
    public static boolean splashShowing;
    public static boolean adLoadFailed;

    public static void setAdLoadFailed(boolean failed) {
        adLoadFailed = failed;
    }

    /**
     * Starts loading the splash. An ad whose load failed is dropped, so that it is tried again.
     */
    public static void initSplash() {
        splashShowing = false;
        // Only a failed ad that is not on screen is dropped here, so reloadInterstitialAd sees
        // null and builds a new one; a failed ad that is showing is instead released by
        // reloadInterstitialAd, since adShowing is true.
        if (adLoadFailed && interstitialAd != null && !adShowing) {
            interstitialAd.setListener(null);
            interstitialAd.destroy();
            interstitialAd = null;
        }
        // Cleared before the new load, so only a failure of that load sets it again.
        adLoadFailed = false;
        reloadInterstitialAd();
    }

    public static boolean isSplashReady() {
        // Turns false once showSplash runs and stays false until initSplash or
        // setSplashShowing(false).
        return !splashShowing && isInterstitialLoaded();
    }

    public static void showSplash() {
        // Set even when showInterstitialAd does nothing because the ad is null or already showing.
        splashShowing = true;
        showInterstitialAd();
    }

    /**
     * True once the splash has been put on screen from the start screen, which is in front again
     * when it asks.
     */
    public static boolean isSplashFinished() {
        // Needs both flags: splashShowing from showSplash and adShowing, which showInterstitialAd
        // sets only when an ad existed.
        return splashShowing && adShowing;
    }

    public static void setSplashShowing(boolean showing) {
        splashShowing = showing;
    }

    public static boolean isForeground() {
        return isForeground;
    }

    public static boolean isAdShowing() {
        return adShowing;
    }

    public static boolean isInterstitialLoaded() {
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    public static void showInterstitialAd() {
        // While adShowing stays true, repeated calls do nothing, so one ad is shown at most once.
        if (interstitialAd != null && !adShowing) {
            adShowing = true;
            interstitialAd.show(null);
        }
    }

    public final void initAppModules() {
        ModuleLoader.init(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivityCount++;
        isForeground = true;
        AppStateMonitor.instance.setForeground(true);
        // needUnlock is set by onActivityStopped when the count reaches 0 and by the background
        // task of onCreate when the lock is on; it is not cleared here.
        if (LockState.needUnlock) {
            if (isProtectedActivity(activity) && appLockEnabled) {
                Intent unlockIntent = new Intent(this, GestureUnlockActivity.class);
                // The intent is started from the application context, not an activity, so Android
                // requires FLAG_ACTIVITY_NEW_TASK.
                unlockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                unlockIntent.putExtra(GestureUnlockActivity.KEY_MODE, GestureUnlockActivity.MODE_UNLOCK);
                unlockIntent.putExtra(GestureUnlockActivity.KEY_IS_UNLOCK_SELF, true);
                this.startActivity(unlockIntent);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivityCount--;
        // Only the last stop switches to background, and it also arms the unlock check for the
        // next start.
        if (startedActivityCount == 0) {
            isForeground = false;
            LockState.needUnlock = true;
            AppStateMonitor.instance.setForeground(false);
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        ARouter.init(this);
        LitePal.initialize(this);

        // appLockEnabled, appCount and disposables are filled on a background thread. Until the task
        // runs, appLockEnabled keeps its default false and disposables stays null.
        ThreadUtils.execute(() -> {
            // Reads the saved lock setting, defaulting to false; the lock services and module
            // start only when it is true.
            appLockEnabled = PrefsHelper.getInstance(Application.this).getBoolean("app_lock_state", false);
            appCount = InstalledApps.INSTANCE.getInstalledApps(Application.this.getPackageManager()).size();
            AppStateMonitor.instance.init(Application.this);
            disposables = new io.reactivex.disposables.CompositeDisposable();
            if (appLockEnabled) {
                LockState.needUnlock = true;
                DaemonEnv.startServiceMayBind(LockService.class);
                DaemonEnv.startServiceMayBind(LoadAppListService.class);
                LockModuleInitializer.init(Application.this);
            }
        });
        // Registered after the background task is queued, so an activity can start while
        // appLockEnabled is still false, and then no unlock screen opens.
        this.registerActivityLifecycleCallbacks(this);
        DaemonEnv.initialize(this, MainService.class, 360000);
        // MainService.stopping is cleared before the service is started, in every process.
        MainService.stopping = false;
        DaemonEnv.startServiceMayBind(MainService.class);
        // onCreate runs in each process of the app; this block runs only in the process whose name
        // matches the package name, ignoring case.
        if ("applock.apps.privacy.secruity.cleaner.free".equalsIgnoreCase(AppInfoUtils.getProcessName())) {
            EventTracker.trackEvent(Application.this, EventTracker.openApp);
            ComponentRegistry.getInstance().register(AppComponent.class.getCanonicalName());
            ComponentRegistry.getInstance().init(this);
            DataManager.getInstance(Application.this).initDatabase();
            initAppModules();
            AdNetworks.init(this);
        }

        // Runs in every process, after the main-process setup.
        toggleNotificationService(this);
    }

    // Disables and then re-enables the notification listener component.
    public final void toggleNotificationService(Context context) {
        PackageManager pm = context.getPackageManager();
        // DONT_KILL_APP keeps the process running while the setting changes; after both calls the
        // component ends up enabled.
        pm.setComponentEnabledSetting(new ComponentName(context, NotifyService.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(new ComponentName(context, NotifyService.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // disposables is set on the background thread, so it can still be null here.
        if (disposables != null) {
            disposables.clear();
            disposables = null;
        }
    }

    /**
     * GestureUnlockActivity is not in the list, so starting the unlock screen does not open
     * another one.
     */
    public final boolean isProtectedActivity(Activity activity) {
        return activity instanceof MainActivity ||
                activity instanceof AppLockActivity ||
                activity instanceof BrowserSafeActivity ||
                activity instanceof BrowseSearchActivity ||
                activity instanceof PrivacyAlbumActivity ||
                activity instanceof PrivacyPhotoAddActivity ||
                activity instanceof PrivacyDetailActivity ||
                activity instanceof SettingActivity;
    }
}
