/*
 * Checks two background services against a faked package manager and faked usage stats.
 * LoadAppListService is run twice, with apps added and removed between the runs, to show that the
 * lock database follows the installed set while keeping lock flags. LockService is driven by
 * adding foreground events and advancing the main looper by its CHECK_INTERVAL; the test then
 * reads which activity it started. The unlock screen is then run with the preset number code to
 * show when the last unlocked package is recorded and when it is cleared.
 */
package com.module.applockmodule.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Intent;

import app.util.PrefsHelper;
import applock.data.manager.LockManager;

import com.module.applockmodule.LockTestSupport;
import com.module.applockmodule.mvp.bean.CommLockInfo;
import com.module.applockmodule.ui.main.GestureUnlockActivity;
import app.lock.ui.listener.SetPasswordFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** The lock database filled from the installed apps, and the watch on the app in front. */
@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {

    private Application app;

    @Before
    public void setUp() {
        // Reset comes before the two installs so no earlier test's database or prefs leak in.
        // Alpha and Beta exist in every test.
        LockTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        LockTestSupport.installApp("com.example.alpha", "Alpha");
        LockTestSupport.installApp("com.example.beta", "Beta");
    }

    @Test
    public void loadAppListServiceKeepsTheDatabaseInLineWithInstalledApps() {
        // Start ids 1 and 2 only need to differ. The assertions right after rely on io work
        // running on the trampoline, so the load has finished when startCommand returns.
        Robolectric.buildService(LoadAppListService.class).create().startCommand(0, 1);
        List<CommLockInfo> infos = LockManager.getInstance(app).getAllLockInfos();
        assertEquals(2, infos.size());
        assertEquals("Alpha", infos.get(0).getAppName());
        assertFalse(infos.get(0).isLocked());

        // Between the runs Alpha is locked, Beta removed and Gamma added. The second run must drop
        // Beta's row, add Gamma's and keep Alpha's lock flag.
        LockManager.getInstance(app).lockApp("com.example.alpha");
        shadowOf(app.getPackageManager()).deletePackage("com.example.beta");
        LockTestSupport.installApp("com.example.gamma", "Gamma");
        Robolectric.buildService(LoadAppListService.class).create().startCommand(0, 2);

        infos = LockManager.getInstance(app).getAllLockInfos();
        assertEquals(2, infos.size());
        assertEquals("com.example.alpha", infos.get(0).getPackageName());
        assertTrue(infos.get(0).isLocked());
        assertEquals("Gamma", infos.get(1).getAppName());
    }

    /** Event times rise and lie a second back, inside the window the service reads. */
    private long eventTime;

    /**
     * Each event time is at least one past the previous one and no older than a second before now,
     * so a quick series stays strictly ordered. For example, from eventTime 0 the first call takes
     * now-1000, and a second call in the same millisecond takes now-999. Advancing the looper by
     * CHECK_INTERVAL brings the service's next check due.
     */
    private void comesToFront(ShadowUsageStatsManager usage, String packageName) {
        eventTime = Math.max(eventTime + 1, System.currentTimeMillis() - 1000L);
        usage.addEvent(packageName, eventTime, UsageEvents.Event.MOVE_TO_FOREGROUND);
        ShadowLooper.idleMainLooper(LockService.CHECK_INTERVAL, TimeUnit.MILLISECONDS);
    }

    @Test
    public void unlockScreenOpensOverALockedAppUntilTheAppIsLeft() {
        // Fills the database directly rather than through the service, locks Alpha and stores the
        // number lock.
        LockManager.getInstance(app).loadAppInfos();
        LockManager.getInstance(app).lockApp("com.example.alpha");
        LockTestSupport.presetLock(app);
        ShadowUsageStatsManager usage = shadowOf(app.getSystemService(UsageStatsManager.class));
        // Only create is called; the assertions below show that creation alone starts the
        // foreground watch.
        Robolectric.buildService(LockService.class).create();

        // Beta is not locked, so nothing starts.
        comesToFront(usage, "com.example.beta");
        assertNull(shadowOf(app).getNextStartedActivity());
        comesToFront(usage, "com.example.alpha");
        Intent unlock = shadowOf(app).getNextStartedActivity();
        assertEquals(GestureUnlockActivity.class.getName(), unlock.getComponent().getClassName());
        // The intent asks for unlock mode, marks the lock as being for another app rather than
        // this one, and names the locked package.
        assertEquals(GestureUnlockActivity.MODE_UNLOCK, unlock.getIntExtra(GestureUnlockActivity.KEY_MODE, -1));
        assertFalse(unlock.getBooleanExtra(GestureUnlockActivity.KEY_IS_UNLOCK_SELF, true));
        assertEquals("com.example.alpha", unlock.getStringExtra(GestureUnlockActivity.KEY_PACKAGE_NAME));
        // A further check with Alpha still in front must not start a second lock screen.
        ShadowLooper.idleMainLooper(LockService.CHECK_INTERVAL, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());

        // The service's own intent opens the lock screen. Entering 1234 records Alpha both in the
        // static lastPackageName and in prefs under KEY_LAST_PACKAGE.
        SetPasswordFragment password = LockTestSupport.shown(LockTestSupport.startLockScreen(unlock));
        LockTestSupport.enterNumber(password.numberView, "1234");
        assertEquals("com.example.alpha", LockService.lastPackageName);
        assertEquals("com.example.alpha", PrefsHelper.getInstance(app).getString(LockService.KEY_LAST_PACKAGE, ""));

        // Passing through this app and back to Alpha keeps the unlock. Moving to any other
        // package, here the launcher, clears both records, so Alpha is locked again on its next
        // return.
        comesToFront(usage, app.getPackageName());
        comesToFront(usage, "com.example.alpha");
        assertNull(shadowOf(app).getNextStartedActivity());
        comesToFront(usage, "com.android.launcher");
        assertEquals("", LockService.lastPackageName);
        assertEquals("", PrefsHelper.getInstance(app).getString(LockService.KEY_LAST_PACKAGE, "x"));
        comesToFront(usage, "com.example.alpha");
        assertEquals(GestureUnlockActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnlockScreenLeftOpenUnlocksTheAppNowInFront() {
        LockTestSupport.presetLock(app);
        // The screen opens for Alpha and then gets a new intent naming Beta while still open.
        // Unlocking records Beta, so the package from the latest intent is the one unlocked.
        Intent alpha = new Intent(app, GestureUnlockActivity.class)
                .putExtra(GestureUnlockActivity.KEY_IS_UNLOCK_SELF, false)
                .putExtra(GestureUnlockActivity.KEY_PACKAGE_NAME, "com.example.alpha");
        ActivityController<GestureUnlockActivity> controller = Robolectric.buildActivity(GestureUnlockActivity.class, alpha).setup();
        controller.newIntent(new Intent(alpha).putExtra(GestureUnlockActivity.KEY_PACKAGE_NAME, "com.example.beta"));

        SetPasswordFragment password = LockTestSupport.shown(controller.get());
        LockTestSupport.enterNumber(password.numberView, "1234");
        assertEquals("com.example.beta", LockService.lastPackageName);
    }
}
