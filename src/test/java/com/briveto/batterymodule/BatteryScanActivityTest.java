/*
 * Opens the battery saver through its ARouter route and follows it from the scan page to the
 * result page and the end page, with apps placed in Robolectric's package manager. setUp clears
 * the preference singleton and the shared native-ad fields, so each test starts unoptimized with
 * no ad held; it also initialises ARouter before open() navigates. afterScan() alternates real
 * sleeps with looper time, so both the background scan and the minimum loading time can pass. The
 * second open() in each test shows what the first visit left behind.
 */
package com.briveto.batterymodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ads.callback.AdManager;
import app.battery.ui.ResultFragment;
import app.battery.ui.ScanLoadingFragment;
import app.charge.endpage.EndFragment;
import app.common.PrefsHelper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.battery.ui.model.AppItem;
import com.app.battery.ui.model.ItemType;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Battery saver, opened by its route: the scan lists the installed apps, the selected ones are
 * stopped and taken in by the black hole, and the result page shows the time gained.
 */
@RunWith(RobolectricTestRunner.class)
public class BatteryScanActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Setting the singleton to null lets it be built again, so nothing carries over from an
        // earlier test.
        PrefsHelper.instance = null;
        AdManager.nativeAd = null;
        AdManager.nativeLocked = false;
        ARouter.init(app);
    }

    /**
     * Adds a labelled package so the scan has apps besides this one to list.
     */
    private void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private BatteryScanActivity open() {
        // navigation() only records the started intent on the shadow application. The activity is
        // then built from that intent, with whatever the route put into it.
        ARouter.getInstance().build("/batterymodule/batteryactivity").navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(BatteryScanActivity.class, intent).setup().get();
    }

    private static Fragment shown(BatteryScanActivity activity) {
        // The fragment in the activity's container is the page on screen.
        return activity.getSupportFragmentManager().findFragmentById(activity.getContainerId());
    }

    /** Lets the scan run off the main thread, then the five seconds it is shown at least. */
    private static Fragment afterScan(BatteryScanActivity activity) throws InterruptedException {
        assertTrue(shown(activity) instanceof ScanLoadingFragment);
        // Runs at most 500 rounds of a 10 ms sleep plus 500 ms of looper time. Ten rounds already
        // give 5 s of looper time, and the loop stops as soon as the loading page is replaced.
        for (int i = 0; i < 500 && shown(activity) instanceof ScanLoadingFragment; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        return shown(activity);
    }

    private static String description(BatteryScanActivity activity) {
        return ((TextView) shown(activity).getView().findViewById(R.id.end_foreground_des_tv)).getText().toString();
    }

    @Test
    public void selectedAppsAreStoppedAndTheirTimeShown() throws Exception {
        install("com.example.maps", "Maps");
        install("com.example.music", "Music");
        install("com.example.video", "Video");

        BatteryScanActivity activity = open();
        ResultFragment result = (ResultFragment) afterScan(activity);
        // One TOP header plus the three installed apps. This app's own package is not among them,
        // and every app starts selected.
        assertEquals(4, result.items.size());
        assertEquals(ItemType.TOP, result.items.get(0).getType());
        int total = 0;
        for (AppItem item : result.items.subList(1, 4)) {
            assertFalse(app.getPackageName().equals(item.getPackageName()));
            assertTrue(item.isSelected());
            total += item.getBatteryMinutes();
        }
        // The header count is the number of selected apps, and the summary's hours and minutes add
        // up to their battery minutes. For example, 75 minutes shows as hour "1" and minute "15",
        // which gives 1*60+15 = 75.
        assertEquals(3, result.items.get(0).getCount());
        assertEquals(total, Integer.parseInt(result.summaryItem.getHour()) * 60 + Integer.parseInt(result.summaryItem.getMinute()));

        // The user leaves the last app out: the count and time follow, and only the others stop.
        AppItem left = result.items.get(3);
        // Clicking the row at position 3 deselects that app; the header count drops to 2 and the
        // app's minutes leave the total.
        result.recyclerView.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertFalse(left.isSelected());
        assertEquals(2, result.items.get(0).getCount());
        total -= left.getBatteryMinutes();
        assertEquals(total, Integer.parseInt(result.summaryItem.getHour()) * 60 + Integer.parseInt(result.summaryItem.getMinute()));

        // performClick returns true because the button has a click listener. The shadow activity
        // manager then holds the app at position 2, the last one still selected, as the last
        // package it was asked to kill in the background.
        assertTrue(result.cleanButton.performClick());
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        assertEquals(result.items.get(2).getPackageName(), shadowOf(activityManager).getBackgroundPackage());

        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof EndFragment);
        // The end text formats the total in the same way as this line, for example 75 gives
        // "1h15min" and 45 gives "45min".
        String time = total >= 60 ? total / 60 + "h" + total % 60 + "min" : total + "min";
        assertEquals(activity.getString(R.string.battery_result, time), description(activity));

        // Right after, the saver says it has already optimized.
        BatteryScanActivity again = open();
        assertTrue(shown(again) instanceof EndFragment);
        assertEquals(again.getString(R.string.battery_end_page_optimized), description(again));
    }

    @Test
    public void noAppToStopGoesStraightToTheResult() throws Exception {
        // With no apps installed, the scan finds nothing to stop and goes straight to the end
        // page.
        BatteryScanActivity activity = open();
        assertTrue(afterScan(activity) instanceof EndFragment);
        assertEquals(activity.getString(R.string.battery_end_page_optimized), description(activity));

        // Nothing was optimized, so the next visit scans again.
        assertTrue(shown(open()) instanceof ScanLoadingFragment);
    }
}
