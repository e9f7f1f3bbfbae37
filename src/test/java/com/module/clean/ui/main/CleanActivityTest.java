/*
 * Robolectric tests run the junk clean screen on real files. setUp writes files of known sizes
 * into the app cache and external storage, installs a second package, fakes two running processes,
 * and binds CleanService through the shadow so the activity's bind reaches a real service
 * instance. Tests open the screen by route or plain intent, then poll waitFor until the background
 * scan ends. They read activity.junkTypes by index: 1 holds processes, 3 cache, 4 a leftover
 * package folder, 5 useless files. Only the activity kept in controller is taken down by tearDown.
 */
package com.module.clean.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import app.ads.callback.AdManager;
import app.common.PrefsHelper;
import app.module.clean.util.JunkDataHolder;
import app.module.clean.util.SizeUtils;
import clean.ui.main.listener.EndResultFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.module.clean.R;
import com.module.clean.mvp.model.BaseJunk;
import com.module.clean.mvp.model.JunkType;
import com.module.clean.service.CleanService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The junk clean screen on files made in the app's and the external storage's folders. */
@RunWith(RobolectricTestRunner.class)
public class CleanActivityTest {

    /**
     * Both storage permissions are granted together by openByRoute and checked together as
     * requested in the permission test.
     */
    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private Application app;
    private ActivityController<CleanActivity> controller;
    /**
     * Sizes written: cacheFile 3000, apk 2 MiB, keep 700, log 1000, tmp 500, the residual folder's
     * file 2000, ownData 100; keep and ownData are expected to survive cleaning.
     */
    private File cacheFile, apk, log, tmp, keep, emptyDir, residual, ownData;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // PrefsHelper and JunkDataHolder hold static state, reset here so a scan or setting from
        // an earlier test is not seen.
        PrefsHelper.instance = null;
        JunkDataHolder.getInstance().setJunkTypes(null);
        File ext = Environment.getExternalStorageDirectory();
        cacheFile = write(new File(app.getCacheDir(), "images/a.bin"), 3000);
        apk = write(new File(ext, "Download/old.apk"), 2 * 1024 * 1024);
        keep = write(new File(ext, "Download/notes.txt"), 700);
        log = write(new File(ext, "logs/app.log"), 1000);
        tmp = write(new File(ext, "work/x.tmp"), 500);
        emptyDir = new File(ext, "EmptyDir");
        assertTrue(emptyDir.mkdirs());
        // residual is the com.removed.app folder two levels above data.bin; that package is never
        // installed, while ownData sits under this app's own package folder.
        residual = write(new File(ext, "Android/data/com.removed.app/files/data.bin"), 2000).getParentFile().getParentFile();
        ownData = write(new File(ext, "Android/data/" + app.getPackageName() + "/files/db.bin"), 100);

        PackageInfo other = new PackageInfo();
        other.packageName = "com.other.app";
        other.applicationInfo = new android.content.pm.ApplicationInfo();
        other.applicationInfo.packageName = "com.other.app";
        // Installing com.other.app makes its faked process belong to a known package.
        shadowOf(app.getPackageManager()).installPackage(other);
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        for (String name : new String[]{app.getPackageName(), "com.other.app"}) {
            // Process ids come from the list size, giving 100 and 101.
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(name, 100 + processes.size(), new String[]{name});
            processes.add(process);
        }
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(processes);

        CleanService service = Robolectric.buildService(CleanService.class).create().get();
        // The one created service's binder is registered, so bindService calls for CleanService
        // connect to this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CleanService.class), service.onBind(null));
    }

    @After
    public void tearDown() {
        // Null when no test assigned a controller; activities built without one are not torn down
        // here.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private static File write(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The bytes are zeros; only the length matters, since every size assertion relies on
            // file length equal to size.
            out.write(new byte[size]);
        }
        return file;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 400 rounds of 50 ms looper time plus a 5 ms real sleep, letting background
        // threads post results: about 20 s of simulated time and 2 s of real time before the final
        // assert fails.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
        assertTrue(condition.getAsBoolean());
    }

    private CleanActivity openByRoute() {
        // Granted before navigation so the screen scans at once instead of asking for permission.
        shadowOf(app).grantPermissions(STORAGE);
        ARouter.init(app);
        ARouter.getInstance().build("/cleanmodule/cleanactivity").navigation();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CleanActivity.class.getName(), started.getComponent().getClassName());
        // Kept in controller so tearDown pauses, stops and destroys this activity.
        controller = Robolectric.buildActivity(CleanActivity.class, started).setup();
        return controller.get();
    }

    /**
     * Paths keep group order, so indexOf on the list gives the adapter child position.
     */
    private static List<String> paths(JunkType group) {
        List<String> paths = new ArrayList<>();
        for (BaseJunk junk : group.getJunks()) {
            paths.add(junk.getPath());
        }
        return paths;
    }

    private EndResultFragment endPage(CleanActivity activity) {
        return (EndResultFragment) activity.getSupportFragmentManager().findFragmentById(R.id.end_fragment);
    }

    @Test
    public void scanFillsTheGroupsAndShowsTheSelectedSize() throws InterruptedException {
        CleanActivity activity = openByRoute();
        waitFor(activity::isAllScanned);

        // Group 3 reports the cache directory itself, not images/a.bin, with the file's 3000
        // bytes.
        assertEquals(Arrays.asList(app.getCacheDir().getAbsolutePath()), paths(activity.junkTypes.get(3)));
        assertEquals(3000, activity.junkTypes.get(3).getSize());
        assertEquals(Arrays.asList(residual.getAbsolutePath()), paths(activity.junkTypes.get(4)));
        assertEquals(2000, activity.junkTypes.get(4).getSize());
        List<String> useless = paths(activity.junkTypes.get(5));
        // The list is the failure message. Exactly four items are expected: apk, log, tmp and the
        // empty folder, but not notes.txt.
        assertEquals(useless.toString(), 4, useless.size());
        assertTrue(useless.containsAll(Arrays.asList(apk.getAbsolutePath(), log.getAbsolutePath(),
                tmp.getAbsolutePath(), emptyDir.getAbsolutePath())));
        List<String> memory = new ArrayList<>();
        for (BaseJunk junk : activity.junkTypes.get(1).getJunks()) {
            memory.add(junk.getPackageName());
        }
        assertTrue(memory.containsAll(Arrays.asList(app.getPackageName(), "com.other.app")));

        long total = activity.junkCleaner.getSelectedSize(activity.junkTypes);
        // Lower bound 3000 + 2000 + 2097152 + 1000 + 500 = 2103652; it is only a bound, because
        // memory items add an unknown amount.
        assertTrue(total >= 3000 + 2000 + 2 * 1024 * 1024 + 1000 + 500);
        // formatSize output is split on its space into number and unit, shown in two header views
        // and joined without a space on the button.
        String[] shown = SizeUtils.formatSize(total).split(" ");
        assertEquals(shown[0], activity.headerViews.sizeNumberView.getText().toString());
        assertEquals(shown[1], activity.headerViews.sizeUnitView.getText().toString());
        assertEquals(View.VISIBLE, activity.mScreenLayout.getVisibility());
        assertEquals(app.getString(R.string.clean_btn_text, shown[0] + shown[1]), activity.cleanButton.getText().toString());

        // Unchecking an item takes its size off the button; unchecking its group takes the rest.
        View row = activity.junkListAdapter.getChildView(5, useless.indexOf(log.getAbsolutePath()), false, null, activity.junkListView);
        row.findViewById(R.id.clean_item_check).performClick();
        // Unchecking log takes its 1000 bytes off, and group 5 is no longer fully checked.
        assertEquals(total - 1000, activity.totalJunkSize);
        assertFalse(activity.junkTypes.get(5).isGroupChecked());
        View group = activity.junkListAdapter.getGroupView(4, false, null, activity.junkListView);
        group.findViewById(R.id.clean_group_check).performClick();
        // Unchecking group 4 then removes its 2000: total − 1000 − 2000 = total − 3000.
        assertEquals(total - 3000, activity.totalJunkSize);
        assertTrue(activity.cleanButton.isEnabled());
    }

    @Test
    public void cleanDeletesExactlyTheSelectedItemsAndShowsTheResult() throws InterruptedException {
        CleanActivity activity = openByRoute();
        waitFor(activity::isAllScanned);
        // tmp is unchecked before cleaning, so it is the one scanned file that must survive.
        int tmpIndex = paths(activity.junkTypes.get(5)).indexOf(tmp.getAbsolutePath());
        activity.junkListAdapter.getChildView(5, tmpIndex, false, null, activity.junkListView)
                .findViewById(R.id.clean_item_check).performClick();
        long selected = activity.totalJunkSize;

        activity.cleanButton.performClick();
        assertTrue(activity.selectedItems.size() > 3);
        // Done means the end page exists, the service has stopped cleaning and animTicks reached
        // 3; the idle after it runs any tasks still posted.
        waitFor(() -> endPage(activity) != null && !CleanService.isCleaning() && activity.animTicks == 3);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(cacheFile.exists());
        // The cache's contents are removed but the directory itself stays.
        assertTrue(app.getCacheDir().isDirectory());
        assertFalse(apk.exists());
        assertFalse(log.exists());
        assertFalse(emptyDir.exists());
        assertFalse(residual.exists());
        assertTrue(tmp.exists());
        assertTrue(keep.exists());
        assertTrue(ownData.exists());
        // The shadow records com.other.app as the killed background package.
        assertEquals("com.other.app", shadowOf(app.getSystemService(ActivityManager.class)).getBackgroundPackage());

        // The saved clean size equals the selection after tmp was unchecked.
        assertEquals(selected, PrefsHelper.getCleanSizeCount(app));
        assertTrue(PrefsHelper.getJunkRamClean(app) > 0);
        assertTrue(System.currentTimeMillis() - PrefsHelper.getStartCleanTime(app) < 60_000);
        assertEquals("0", activity.headerViews.sizeNumberView.getText().toString());
        String[] size = SizeUtils.formatSize(selected).split(" ");
        // The end title starts with "number unit" of the cleaned size.
        assertTrue(endPage(activity).topTitle.getText().toString().startsWith(size[0] + " " + size[1]));
        assertEquals(app.getString(R.string.clean_format_size, SizeUtils.formatSize(selected)), endPage(activity).gifText.getText().toString());
    }

    @Test
    public void reopenedWithoutCleaningItShowsTheSavedScanAgain() throws Exception {
        CleanActivity first = openByRoute();
        waitFor(first::isAllScanned);
        controller.pause().stop().destroy();
        // later.log is written while no clean screen is open, after the first scan finished.
        File later = write(new File(Environment.getExternalStorageDirectory(), "logs/later.log"), 300);

        controller = Robolectric.buildActivity(CleanActivity.class, new Intent(app, CleanActivity.class)).setup();
        CleanActivity second = controller.get();
        waitFor(second::isAllScanned);
        assertEquals(paths(first.junkTypes.get(5)), paths(second.junkTypes.get(5)));
        // The second screen shows the first scan's lists, and later.log is missing, so no new scan
        // of storage ran.
        assertFalse(paths(second.junkTypes.get(5)).contains(later.getAbsolutePath()));
        assertEquals(first.junkTypes.get(3).getSize(), second.junkTypes.get(3).getSize());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void withinFourHoursOfACleanTheResultPageShowsOptimized() throws InterruptedException {
        // Static ad state is reset before the screen is built.
        AdManager.nativeAd = null;
        AdManager.nativeLocked = false;
        shadowOf(app).grantPermissions(STORAGE);
        // Three hours ago; per the test name this falls inside four hours, so no cleaner is made
        // and cacheFile is untouched.
        PrefsHelper.setStartCleanTime(app, System.currentTimeMillis() - 3 * 3600_000L);
        // As the junk notification opens it.
        controller = Robolectric.buildActivity(CleanActivity.class, new Intent(app, CleanActivity.class)).setup();
        CleanActivity activity = controller.get();
        EndResultFragment page = endPage(activity);

        assertNull(activity.junkCleaner);
        assertTrue(cacheFile.exists());
        assertEquals(app.getString(R.string.optimized), page.topTitle.getText().toString());
        assertEquals(View.INVISIBLE, page.bottomText.getVisibility());
        // The screen is covered (the end page's interstitial) while the page would slide in;
        // it slides in once the screen is back.
        controller.pause();
        // Two seconds of looper time pass while paused, and the entry animation must not start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(page.animationStarted);
        controller.resume();
        // Waits until the animation has both started and ended, after which the content sits at
        // translation 0.
        waitFor(() -> page.animationStarted && !page.enterAnimator.isStarted());
        assertEquals(0f, page.contentLayout.getTranslationY(), 0.01f);
        assertEquals(5, page.adapter.getItemCount());
        // With the ad filled, the page scrolls to every recommendation row under it.
        assertEquals(1, page.mContainer.getChildCount());
        for (int i = 0; i < 5; i++) {
            // Each of the five rows must be laid out with a nonzero height on the 360×640 dp
            // screen set by the qualifiers.
            assertTrue(page.contentRecycler.findViewHolderForAdapterPosition(i).itemView.getHeight() > 0);
        }

        // Its last row opens the clean screen again in place of this one.
        View again = page.contentRecycler.findViewHolderForAdapterPosition(4).itemView;
        again.findViewById(R.id.end_item_button).performClick();
        assertEquals(CleanActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The clean screen is started anew and this one finishes.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutStoragePermissionItIsAskedForAndTheScanWaitsForIt() {
        controller = Robolectric.buildActivity(CleanActivity.class, new Intent(app, CleanActivity.class)).setup();
        CleanActivity activity = controller.get();
        // Without a grant, creation requests both permissions, and junkTypes stays null until a
        // result arrives.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(STORAGE)));
        assertNull(activity.junkTypes);
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // Both denied: the activity finishes. The request code is passed as it stands.
        activity.onRequestPermissionsResult(4097, STORAGE, denied);
        assertTrue(activity.isFinishing());

        CleanActivity second = Robolectric.buildActivity(CleanActivity.class, new Intent(app, CleanActivity.class)).setup().get();
        shadowOf(app).grantPermissions(STORAGE);
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        second.onRequestPermissionsResult(4097, STORAGE, granted);
        // After the grant, the six groups exist as soon as the callback returns, with no waitFor
        // needed.
        assertEquals(6, second.junkTypes.size());
        assertFalse(second.isFinishing());
    }
}
