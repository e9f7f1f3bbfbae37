/*
 * Runs the virus scan activity against packages placed in Robolectric's package manager, each with
 * its APK path in the cache directory, plus APK files on external storage. setUp always installs a
 * clean app and an app whose APK file is never written; tests add the flagged app and a storage
 * APK as they need them. Activities are only created at first, and runScan() waits in real time
 * for both scanners before the rest of the lifecycle and fifteen seconds of looper time carry the
 * scan to a result page. runUntil() is the shared wait for background work, and page() reads the
 * fragment shown in the activity's container.
 */
package com.briveto.virusmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.common.PrefsHelper;
import app.scan.ui2.ScanEndFragment;
import app.scan.ui2.ScanResultFragment;
import app.scan.ui2.VirusScanFragment;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import lib.core.manager.prefs.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The virus scan over apps and APK files made here: clean ones, one whose APK carries the EICAR
 * test signature (listed as bad), one whose APK can't be read, and an APK file on the storage.
 */
@RunWith(RobolectricTestRunner.class)
public class VirusScanActivityTest {

    /**
     * Package name of the app whose APK holds the test signature and is listed as a virus.
     */
    private static final String BAD = "com.example.bad";
    // The EICAR antivirus test file, in two parts so that this source is not itself flagged.
    private static final String EICAR = "X5O!P%@AP[4\\PZX54(P^)7CC)7}$"
            + "EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*";

    private Application app;
    private ShadowPackageManager packages;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        packages = shadowOf(app.getPackageManager());
        // Notes gets an APK of plain bytes. Broken gets none, so its source path points at a file
        // that doesn't exist.
        install("com.example.notes", "Notes", "plain app".getBytes(StandardCharsets.UTF_8));
        install("com.example.broken", "Broken", null);
    }

    @Test
    public void cleanAppsEndOnTheSafePageWithItsScoreAndAgainRestarts() {
        // Navigating by the route is checked to start VirusScanActivity, and the activity is then
        // built from that intent.
        ARouter.init(app);
        ARouter.getInstance().build("/virusmodule/virusscanactivity").navigation();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(VirusScanActivity.class.getName(), started.getComponent().getClassName());

        // Only create() runs here. After idling, the container holds the scan page, whose views
        // are checked once runScan has carried the scan to its end.
        ActivityController<VirusScanActivity> controller = Robolectric.buildActivity(VirusScanActivity.class, started).create();
        shadowOf(Looper.getMainLooper()).idle();
        VirusScanFragment scan = (VirusScanFragment) page(controller.get());
        VirusScanActivity activity = runScan(controller);
        assertNotNull(scan.imageViews.get(0).getDrawable());
        // With no virus, the title is one_problem formatted with 0. The end page shows a score of
        // 100, a cloud scan time is stored, and an ad view has been added to ad_container.
        assertEquals(app.getString(R.string.one_problem, 0), scan.titleText.getText().toString());
        assertTrue(page(activity) instanceof ScanEndFragment);
        assertEquals("100", text(activity, R.id.text_score));
        assertTrue(PrefsHelper.getCloudScanTime(app) > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_score).getVisibility());
        assertTrue(((ViewGroup) activity.findViewById(R.id.ad_container)).getChildCount() > 0);

        // Scan again finishes this activity and starts a new VirusScanActivity.
        activity.findViewById(R.id.btn_again).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(VirusScanActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fixUninstallsTheListedAppDeletesTheApkAndTurnsProtectionOn() throws Exception {
        // Adds a flagged app and a storage APK that isn't a zip. The app scanner counts one virus
        // and the APK scanner one APK file.
        install(BAD, "Bad", EICAR.getBytes(StandardCharsets.US_ASCII));
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/old.apk");
        write(apk, "not a zip".getBytes(StandardCharsets.UTF_8));
        VirusScanActivity activity = runScan(Robolectric.buildActivity(VirusScanActivity.class,
                new Intent(app, VirusScanActivity.class)).create());
        assertEquals(1, activity.virusScanner.getVirusCount());
        assertEquals(BAD, activity.virusScanner.getAppList().get(0).getPackageName());
        assertEquals(1, activity.apkScanner.getApkCount());
        assertTrue(page(activity) instanceof ScanResultFragment);
        RecyclerView rows = activity.findViewById(R.id.result_recy);
        assertEquals(4, rows.getAdapter().getItemCount());
        // With issues found, the description counts 3 and the title is in_danger.
        assertEquals(app.getString(R.string.issues_num, 3), text(activity, R.id.result_des_tv));
        assertEquals(app.getString(R.string.in_danger), text(activity, R.id.result_title_tv));

        // Fix begins with the system uninstaller: an ACTION_DELETE intent for
        // package:com.example.bad.
        activity.findViewById(R.id.result_fix_tv).performClick();
        Intent uninstall = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:" + BAD, uninstall.getDataString());
        // The system's uninstaller asks this of the app that calls it (API 28 on).
        assertTrue(Arrays.asList(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS)
                .requestedPermissions).contains(Manifest.permission.REQUEST_DELETE_PACKAGES));
        // While the package is still installed, two seconds pass and the result page stays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(page(activity) instanceof ScanResultFragment);

        // Once the package is gone, the fix carries on by itself to the end page. That page then
        // stays the same fragment for two more seconds, by which time the storage APK is deleted,
        // one row is left, the virus-scanned flag and real-time protection are on, and the score
        // is 100.
        packages.removePackage(BAD);
        runUntil(() -> page(activity) instanceof ScanEndFragment);
        Fragment end = page(activity);
        // runUntil with a clock deadline simply runs the looper and background work for those 2 s.
        long later = System.currentTimeMillis() + 2000;
        runUntil(() -> System.currentTimeMillis() > later);
        assertSame(end, page(activity));
        assertFalse(apk.exists());
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(Preferences.getInstance().isVirusScanned());
        assertTrue(PrefsHelper.getRealTimeScanStart(app, false));
        assertEquals("100", text(activity, R.id.text_score));
    }

    @Test
    public void anUninstallTheUserCancelsIsPassedOverAndLowersTheScore() throws IOException {
        install(BAD, "Bad", EICAR.getBytes(StandardCharsets.US_ASCII));
        // Real-time protection is already on before the scan; here the result has three rows.
        PrefsHelper.setRealTimeScanStart(app, true);
        ActivityController<VirusScanActivity> controller = Robolectric.buildActivity(VirusScanActivity.class,
                new Intent(app, VirusScanActivity.class)).create();
        VirusScanActivity activity = runScan(controller);
        RecyclerView rows = activity.findViewById(R.id.result_recy);
        assertEquals(3, rows.getAdapter().getItemCount());

        // Tapping the app's row starts its uninstall. Pausing and resuming without removing the
        // package is how the test plays a cancelled uninstall, so after 2 s the app is still
        // counted and the result page stays.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("package:" + BAD, shadowOf(app).getNextStartedActivity().getDataString());
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, activity.virusScanner.getAppCount());
        assertTrue(page(activity) instanceof ScanResultFragment);

        // Fix, with the cancelled app still installed and another pause and resume, ends on the
        // end page with a score of 80 instead of 100.
        activity.findViewById(R.id.result_fix_tv).performClick();
        controller.pause().resume();
        runUntil(() -> page(activity) instanceof ScanEndFragment);
        assertEquals("80", text(activity, R.id.text_score));
    }

    /**
     * Installs a package whose source and public source dirs point at packageName.apk in the cache
     * dir. With null bytes the file is not written, which leaves an app whose APK can't be read.
     */
    private void install(String packageName, String label, byte[] apk) throws IOException {
        File file = new File(app.getCacheDir(), packageName + ".apk");
        if (apk != null) {
            write(file, apk);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = file.getPath();
        info.applicationInfo.publicSourceDir = file.getPath();
        packages.installPackage(info);
    }

    private static void write(File file, byte[] bytes) throws IOException {
        // Creates the parent folders first, which paths such as Download/ under external storage
        // need.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    /** Lets the scanners of the created activity end, then shows it: the count-up runs to its result page. */
    private static VirusScanActivity runScan(ActivityController<VirusScanActivity> controller) {
        VirusScanActivity activity = controller.get();
        // Waits until both scanners report isFinished before start and resume, so the count-up
        // begins with their final counts. The 15 s of looper time that follows carries the
        // count-up to the result page.
        runUntil(() -> activity.virusScanner.isFinished() && activity.apkScanner.isFinished());
        controller.start().postCreate(null).resume().visible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        return activity;
    }

    /** Runs the main looper, and the background work in real time, until done or 30 s. */
    private static void runUntil(BooleanSupplier done) {
        // The deadline is 30 s of wall-clock time. Each round gives 100 ms of looper time and a 10
        // ms real sleep to background threads, and the final idle runs whatever the last round
        // posted.
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment page(VirusScanActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(activity.getContainerId());
    }

    private static String text(VirusScanActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
