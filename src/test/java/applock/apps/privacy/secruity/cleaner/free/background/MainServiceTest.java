/*
 * Runs MainService as the Application starts it and feeds it package, Wi-Fi, screen, power and
 * event-bus input, checking the prompts, notifications and screens that follow. setUp clears the
 * singletons that hold an application and resets the install, uninstall and Wi-Fi ad flags. It
 * also makes RxJava's io and main schedulers trampoline, so Rx work runs at once on the calling
 * thread. tearDown destroys the service, stops its work and restores the schedulers. The install,
 * name, notifications, tap and EICAR helpers come from RealTimeScanServiceTest. Some work still
 * runs on other threads, so awaitStarted and the photo check poll in real time.
 */
package applock.apps.privacy.secruity.cleaner.free.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static applock.apps.privacy.secruity.cleaner.free.background.RealTimeScanServiceTest.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;

import applock.apps.privacy.secruity.cleaner.free.Application;
import applock.apps.privacy.secruity.cleaner.free.background.dialog.DialogInstallActivity;
import applock.apps.privacy.secruity.cleaner.free.background.dialog.DialogUninstallActivity;
import applock.apps.privacy.secruity.cleaner.free.background.dialog.DialogWifiActivity;
import applock.apps.privacy.secruity.cleaner.free.manager.InstallManager;
import applock.apps.privacy.secruity.cleaner.free.manager.WifiChangeManager;
import applock.apps.privacy.secruity.cleaner.free.ui.MainActivity;

import app.core.base.event.EventBus;
import app.data.manager.DataManager;
import app.core.virus.scan.VirusScanner;

import com.feature.lock.photo.model.CaptureInfo;
import com.feature.lock.photo.store.PhotoStore;
import com.module.applockmodule.service.LoadAppListService;
import com.module.charge.lock.ChargingLockActivity;
import com.module.charge.lock.receiver.DismissHelper;
import com.shared.app.event.StartMainEvent;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.time.Duration;

import lib.core.manager.AdFlags;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The background service started as the app starts it, fed the system's broadcasts: installs, an
 * uninstall, Wi-Fi off and on, with the app in the background or the foreground.
 */
@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {

    private android.app.Application application;
    private ServiceController<MainService> controller;

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        resetSingletons();
        AdFlags.installAdShowing = AdFlags.uninstallAdShowing = AdFlags.wifiAdShowing = false;
        AdFlags.installAdLoading = AdFlags.uninstallAdLoading = AdFlags.wifiAdLoading = false;
        AdFlags.resetInstallAd();
        AdFlags.resetUninstallAd();
        AdFlags.resetWifiAd();
        // Trampoline runs each task immediately on the subscribing thread, so io and main-thread
        // Rx chains finish before the call returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // The database as the Application sets it up in the app's own process.
        DataManager.getInstance(application).initDatabase();
        // Background by default; the install prompts in these tests appear only then.
        Application.isForeground = false;
    }

    @After
    public void tearDown() {
        // controller is set by start() or directly in the test, and every test does one or the
        // other.
        controller.destroy();
        // stopWork is static, so it is called in addition to destroy, keeping this test's work
        // from carrying into the next.
        MainService.stopWork();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        resetSingletons();
    }

    /** The singletons keep the application they were made with; each test gets its own. */
    private static void resetSingletons() {
        InstallManager.instance = null;
        WifiChangeManager.instance = null;
        DataManager.instance = null;
        app.util.PrefsHelper.prefs = null;
        app.common.PrefsHelper.instance = null;
    }

    private MainService start() {
        // The Application has asked for the service; here it is created and started.
        assertEquals(MainService.class.getName(), name(shadowOf(application).getNextStartedService()));
        controller = Robolectric.buildService(MainService.class).create().startCommand(0, 1);
        return controller.get();
    }

    /** The activity the app starts next, after its background work (real time) and main looper. */
    private Intent awaitStarted(long millis) {
        long end = System.currentTimeMillis() + millis;
        // peek leaves the intent queued, so the loop can test for it without consuming it, and the
        // get below then takes it. The method returns null if nothing starts within millis.
        while (shadowOf(application).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupted wait becomes a test failure.
                throw new AssertionError(e);
            }
        }
        return shadowOf(application).getNextStartedActivity();
    }

    @Test
    public void installsInTheBackgroundOpenTheScanPromptEachTime() throws IOException {
        start();
        // A background install opens DialogInstallActivity with the package name under "data" in
        // the "info" bundle.
        install(application, "com.example.game", "Game", "game");
        Intent prompt = awaitStarted(10_000);
        assertEquals(DialogInstallActivity.class.getName(), name(prompt));
        assertEquals("com.example.game", prompt.getBundleExtra("info").getString("data"));
        // The dialog is run through to destroy before the next install, which must prompt again.
        Robolectric.buildActivity(DialogInstallActivity.class, prompt).setup().pause().stop().destroy();

        install(application, "com.example.chat", "Chat", "chat");
        Intent second = awaitStarted(10_000);
        assertEquals(DialogInstallActivity.class.getName(), name(second));
        assertEquals("com.example.chat", second.getBundleExtra("info").getString("data"));
        Robolectric.buildActivity(DialogInstallActivity.class, second).setup().pause().stop().destroy();

        // With the app on screen there is no prompt.
        Application.isForeground = true;
        install(application, "com.example.maps", "Maps", "maps");
        // Two seconds without a start counts as no prompt.
        assertNull(awaitStarted(2_000));
    }

    @Test
    public void uninstallInTheBackgroundOffersToCleanTheLeftovers() throws IOException {
        // The package is installed and loaded into the database before the service starts, so its
        // removal concerns a known app.
        install(application, "com.example.game", "Game", "game");
        DataManager.getInstance(application).loadInstalledApps();
        start();
        // The lock is turned on; the LoadAppListService check at the end depends on it.
        app.util.PrefsHelper.getInstance(application).putBoolean("app_lock_state", true);
        // An update first sends a removal marked as replacing: no uninstall.
        application.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.game"))
                .putExtra(Intent.EXTRA_REPLACING, true));
        assertNull(awaitStarted(2_000));
        // Only once the package is really gone does a plain removal count as an uninstall.
        shadowOf(application.getPackageManager()).removePackage("com.example.game");
        application.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.game")));
        Intent prompt = awaitStarted(10_000);
        assertEquals(DialogUninstallActivity.class.getName(), name(prompt));
        assertEquals("com.example.game", prompt.getBundleExtra("info").getString("data"));
        // With the lock on, the lock database is brought in line with the apps.
        assertEquals(LoadAppListService.class.getName(), name(shadowOf(application).getNextStartedService()));
    }

    @Test
    public void wifiBackOnOpensTheWifiPromptAfterSixSeconds() {
        start();
        // Wi-Fi goes off and on again; the prompt must come six seconds after the last enable, not
        // at five.
        wifi(WifiManager.WIFI_STATE_ENABLED);
        wifi(WifiManager.WIFI_STATE_DISABLED);
        wifi(WifiManager.WIFI_STATE_ENABLED);
        // Five seconds: nothing yet. One more makes six, and the prompt opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(application).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(DialogWifiActivity.class.getName(), name(shadowOf(application).getNextStartedActivity()));
    }

    @Test
    public void aServiceMadeAgainAfterItsDestroyWatchesWifiAgain() {
        start();
        // A second service is built after the first is destroyed; the check is that it watches
        // Wi-Fi again despite the first one's teardown.
        controller.destroy();
        controller = Robolectric.buildService(MainService.class).create().startCommand(0, 1);
        wifi(WifiManager.WIFI_STATE_DISABLED);
        wifi(WifiManager.WIFI_STATE_ENABLED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(DialogWifiActivity.class.getName(), name(shadowOf(application).getNextStartedActivity()));
    }

    private void wifi(int state) {
        // Runs the looper so the Wi-Fi receiver has handled this state before the next call.
        application.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, state));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void realTimeScanNotifiesDangerAndSafeAndTheSafeTapOpensTheApp() throws Exception {
        // The real-time scan is switched on before the service starts.
        app.common.PrefsHelper.setRealTimeScanStart(application, true);
        // In the foreground: no install prompts, only the scan.
        Application.isForeground = true;
        start();
        // One package with EICAR content and one with plain content; notification 500001 is
        // expected afterwards.
        install(application, "com.example.bad", "Bad", EICAR);
        install(application, "com.example.good", "Good", "good");
        // A launcher entry for com.example.good gives the tap an activity to resolve. Tapping
        // notice 600001 starts that package, so the notice belongs to it.
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.good";
        launcher.activityInfo.name = "com.example.good.Main";
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.good"), launcher);

        assertNotNull(shadowOf(notifications(application)).getNotification(500001));
        tap(application, 600001);
        assertEquals("com.example.good", shadowOf(application).getNextStartedActivity().getComponent().getPackageName());

        // The switch of the virus scan's result page turns the scan off and on in the running service.
        new VirusScanner(application).setFixed(false);
        // Cleared first, so the counts below cover only the next install.
        notifications(application).cancelAll();
        install(application, "com.example.other", "Other", "other");
        assertEquals(0, shadowOf(notifications(application)).size());
        new VirusScanner(application).setFixed(true);
        install(application, "com.example.more", "More", "more");
        assertEquals(1, shadowOf(notifications(application)).size());
    }

    private String photos() {
        // What is saved under PhotoStore.KEY, or an empty string when nothing is saved yet.
        return app.util.PrefsHelper.getInstance(application).getString(PhotoStore.KEY, "");
    }

    private void charge() {
        // Screen off and then charger, the pair that opens the lock screen once it is allowed.
        application.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        application.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void keepAliveTimerSubscribersAndStopWork() throws InterruptedException {
        MainService service = start();
        // The work is running right after start.
        assertTrue(service.isWorkRunning(null, 0, 0));
        // Before the main screen has been started, a charge opens nothing.
        charge();
        assertNull(shadowOf(application).getNextStartedActivity());

        // StartMainEvent makes the service open MainActivity and turns appLockEnabled on.
        EventBus.post(new StartMainEvent());
        assertEquals(MainActivity.class.getName(), name(shadowOf(application).getNextStartedActivity()));
        assertTrue(Application.appLockEnabled);
        // Once the main screen has started, a charger with the screen off opens the lock screen.
        charge();
        assertEquals(ChargingLockActivity.class.getName(), name(shadowOf(application).getNextStartedActivity()));

        // A capture goes first in the photo store, which is saved as JSON off the main thread.
        PhotoStore.INSTANCE.photos = null;
        CaptureInfo photo = new CaptureInfo("com.example.game", "/photos/1.jpg", 1L);
        EventBus.post(photo);
        // Up to five seconds for the background save to show up in preferences.
        long end = System.currentTimeMillis() + 5_000;
        while (!photos().contains("/photos/1.jpg") && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertTrue(photos().contains("/photos/1.jpg"));
        assertEquals(photo, PhotoStore.INSTANCE.getPhotos().get(0));

        boolean[] dismissed = {false};
        // A listener registered with DismissHelper runs when the charger is unplugged.
        new DismissHelper(application).register(() -> dismissed[0] = true);
        application.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dismissed[0]);

        // After stopWork the check reads false, and a new start command makes the service stop
        // itself, so a start does not bring the work back.
        MainService.stopWork();
        assertFalse(service.isWorkRunning(null, 0, 0));
        controller.startCommand(0, 2);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
