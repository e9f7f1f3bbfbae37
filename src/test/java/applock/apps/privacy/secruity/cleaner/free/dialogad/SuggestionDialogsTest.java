/*
 * Tests the scan-suggestion dialogs shown with an ad: from home, on unlock and from the launcher.
 * setUp clears prefs, resets the static home, unlock and launcher ad flags and ads, and marks
 * external storage as mounted. open idles the looper, checks which activity was started and builds
 * the dialog from its intent; started reports what a click launched. The home and unlock dialogs
 * choose their own suggestion index, mCurADType. The tests read that index back and look it up in
 * SCANS to find the scan the button must open.
 */
package applock.apps.privacy.secruity.cleaner.free.dialogad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import applock.apps.privacy.secruity.cleaner.free.R;

import app.launch.callbacks.AdDialogLauncher;
import app.scheduler.CleanupScheduler;

import com.briveto.batterymodule.BatteryScanActivity;
import com.briveto.virusmodule.VirusScanActivity;
import com.module.clean.ui.main.CleanActivity;
import com.module.cpu.ui.main.CpuScanActivity;
import com.module.memoryscan.ui.main.MemoryScanActivity;

import lib.core.manager.AdFlags;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/** The scan suggestions shown with an ad: home, unlock and launcher. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionDialogsTest {

    /** The scan that each suggestion of the home and unlock dialogs opens, by index. */
    private static final Class<?>[] SCANS = {MemoryScanActivity.class, VirusScanActivity.class,
            CleanActivity.class, CpuScanActivity.class, VirusScanActivity.class};

    private Application application;

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        app.util.PrefsHelper.prefs = null;
        // These flags and ads are static, so resetting them keeps an ad shown or loading in one
        // test from affecting the next dialog.
        AdFlags.homeAdShowing = AdFlags.unlockAdShowing = AdFlags.launcherAdShowing = false;
        AdFlags.homeAdLoading = AdFlags.unlockAdLoading = AdFlags.launcherAdLoading = false;
        AdFlags.resetHomeAd();
        AdFlags.resetUnlockAd();
        AdFlags.resetLauncherAd();
        // Mounted storage is the baseline; launcherSuggestionFollowsItsType removes it later to
        // reach the fallback.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        app.util.PrefsHelper.prefs = null;
    }

    private <T extends Activity> ActivityController<T> open(Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(application).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    private String started() {
        Intent intent = shadowOf(application).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void homeSuggestionShowsTheAdAndOpensItsScan() {
        AdDialogLauncher.showHomeAd(application);
        ActivityController<HomeAdActivity> controller = open(HomeAdActivity.class);
        HomeAdActivity dialog = controller.get();
        // The dialog picks the index, so the test reads it instead of assuming one; for index 2
        // the title must be titleRes[2] and the button must open CleanActivity.
        int index = dialog.mCurADType;
        assertEquals(application.getString(dialog.titleRes[index]), dialog.titleTv.getText().toString());
        assertEquals(1, dialog.adContainer.getChildCount());
        // homeAdUsed must be true while the dialog is up; after destroy, homeAd is null and
        // homeAdShowing is false.
        assertTrue(AdFlags.homeAdUsed);
        dialog.clickBtn.performClick();
        assertEquals(SCANS[index].getName(), started());
        assertTrue(dialog.isFinishing());
        controller.pause().stop().destroy();
        assertFalse(AdFlags.homeAdShowing);
        assertNull(AdFlags.homeAd);
    }

    @Test
    public void unlockingThePhoneOffersAScanAtMostHourly() {
        // This CleanupScheduler is what reacts to ACTION_USER_PRESENT in this test; stop is called
        // at the end so it does not outlive the test.
        CleanupScheduler scheduler = new CleanupScheduler(application);
        application.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        ActivityController<UnlockAdActivity> controller = open(UnlockAdActivity.class);
        UnlockAdActivity dialog = controller.get();
        int index = dialog.mCurADType;
        dialog.clickBtn.performClick();
        assertEquals(SCANS[index].getName(), started());
        controller.pause().stop().destroy();

        // A second unlock straight after the first must start no activity at all.
        application.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(started());
        scheduler.stop();
    }

    @Test
    public void launcherSuggestionFollowsItsType() {
        // Type 3 gives the low-battery title, and its button opens BatteryScanActivity.
        AdDialogLauncher.showLauncherAd(application, 3);
        ActivityController<LauncherAdActivity> controller = open(LauncherAdActivity.class);
        assertEquals("Battery is below 10%. Save power now?", controller.get().titleTv.getText().toString());
        controller.get().clickBtn.performClick();
        assertEquals(BatteryScanActivity.class.getName(), started());
        controller.pause().stop().destroy();

        // The clean needs the shared storage; without it the memory boost stands in.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // Type 8 still shows the clean title, but with storage removed its button opens
        // MemoryScanActivity instead of CleanActivity.
        AdDialogLauncher.showLauncherAd(application, 8);
        controller = open(LauncherAdActivity.class);
        assertEquals(application.getString(R.string.ad_title_clean), controller.get().titleTv.getText().toString());
        controller.get().clickBtn.performClick();
        assertEquals(MemoryScanActivity.class.getName(), started());
    }
}
