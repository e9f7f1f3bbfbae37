/*
 * Checks the memory boost screen, opened through ARouter. Installed packages with and without the
 * stopped or system flag steer the running-app count. open() creates the activity and forces its
 * pending fragment transactions, so the first fragment can be caught in scan before the remaining
 * lifecycle lets the animations finish and the result page replace it. The test subscribes itself
 * to the default EventBus to collect each MemoryResultEvent the scan posts. The static
 * MemoryScanActivity.lastScanTime is reset before each test so an earlier test's result cannot
 * turn a scan into a cached result.
 */
package com.module.memoryscan.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.charge.endpage.EndFragment;
import app.common.base.event.MemoryResultEvent;
import memory.animation.MemoryAnimationFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.module.memoryscan.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Memory boost, opened by its route. Robolectric runs each animation to its end as the main
 * looper idles, so a screen is seen once its animations are over.
 */
@RunWith(RobolectricTestRunner.class)
public class MemoryScanActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a fresh instance for each test method, so this list starts empty every time. Its
     * size counts the scans that posted a result.
     */
    private final List<MemoryResultEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(MemoryResultEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        // lastScanTime is static and carries over between tests. With 0, the first open of each
        // test lies outside the 15-minute window the first test exercises later.
        MemoryScanActivity.lastScanTime = 0;
        ARouter.init(app);
        // Registered here and unregistered in tearDown, so the shared default bus never holds the
        // subscriber of an earlier test instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Installs a package whose ApplicationInfo carries the given flags. As the first test shows,
     * the stopped and system packages are left out of the count.
     */
    private void install(String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The scan page of the last open, caught before the result page replaces it. */
    private Fragment scan;

    private MemoryScanActivity open() {
        ARouter.getInstance().build("/memorymodule/memoryactivity").navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<MemoryScanActivity> controller = Robolectric.buildActivity(MemoryScanActivity.class, intent).create();
        // Without this call the fragment added during create is still pending and getFragments()
        // would be empty. Index 0 is the page the activity chose to show first.
        controller.get().getSupportFragmentManager().executePendingTransactions();
        scan = controller.get().getSupportFragmentManager().getFragments().get(0);
        // Each lifecycle step of the controller idles the main looper. By the time open returns,
        // the scan animations have run out and the container may already hold the result page.
        return controller.start().postCreate(null).resume().visible().get();
    }

    private static Fragment shown(MemoryScanActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(activity.getContainerId());
    }

    private static String description(MemoryScanActivity activity) {
        return ((TextView) shown(activity).getView().findViewById(R.id.end_foreground_des_tv)).getText().toString();
    }

    @Test
    public void severalRunningAppsCountDownToThePercentFreed() {
        for (int i = 0; i < 8; i++) {
            install("com.example.running" + i, 0);
        }
        install("com.example.stopped", ApplicationInfo.FLAG_STOPPED);
        install("com.example.system", ApplicationInfo.FLAG_SYSTEM);
        // Every installed app but the stopped one and the system one; this app runs too.
        int running = app.getPackageManager().getInstalledApplications(0).size() - 2;

        MemoryScanActivity activity = open();
        MemoryAnimationFragment page = (MemoryAnimationFragment) scan;
        // count is the number of running apps the scan page found; it must equal the computed
        // figure.
        assertEquals(running, page.count);
        // startColor holds a colour resource id, so it is compared with R.color directly. The
        // circle's background, by contrast, is a resolved colour value, the green the animation
        // ends on.
        assertEquals(R.color.memory_red, page.startColor);
        assertEquals(ContextCompat.getColor(app, R.color.memory_green), ((ColorDrawable) page.circleView.getBackground()).getColor());
        // The count went down to 0, and the hint shows the count found again.
        assertEquals(String.valueOf(running), page.mainText.getText().toString());
        assertEquals(activity.getString(R.string.memory_hint), page.rightTopText.getText().toString());

        assertTrue(shown(activity) instanceof EndFragment);
        assertEquals(1, events.size());
        double percent = events.get(0).percent;
        // The posted share must lie between 10% and 30%. The description formats it with the
        // default locale's percent format, so the test builds the expected string the same way.
        assertTrue(percent >= 0.1 && percent < 0.3);
        assertEquals(activity.getString(R.string.memory_result, NumberFormat.getPercentInstance().format(percent)), description(activity));

        // Within 15 minutes of a result the next open shows it at once, with the hint, and posts
        // nothing; after that it scans again.
        MemoryScanActivity.lastScanTime = System.currentTimeMillis() - 14 * 60 * 1000;
        // open reassigns scan, so it now holds the first fragment of this second open.
        MemoryScanActivity again = open();
        // Here the first fragment is already the result page, so no scan ran and the event count
        // stays at one.
        assertTrue(scan instanceof EndFragment);
        assertEquals(again.getString(R.string.memory_result_hint), description(again));
        assertEquals(1, events.size());

        // Sixteen minutes is past the window, so this open scans again and posts a second event.
        MemoryScanActivity.lastScanTime = System.currentTimeMillis() - 16 * 60 * 1000;
        open();
        assertTrue(scan instanceof MemoryAnimationFragment);
        assertEquals(2, events.size());
    }

    @Test
    public void noOtherAppRunningCountsOnlyThisOne() {
        // This test installs nothing, so the count is 1, the app itself. That case gets the yellow
        // start colour and the single-app hint.
        MemoryScanActivity activity = open();
        MemoryAnimationFragment page = (MemoryAnimationFragment) scan;
        assertEquals(1, page.count);
        assertEquals(R.color.memory_yellow, page.startColor);
        assertEquals(activity.getString(R.string.memory_hint_single), page.rightTopText.getText().toString());
        assertTrue(shown(activity) instanceof EndFragment);
        assertEquals(1, events.size());
    }
}
