/*
 * Drives the CPU cooler screen under Robolectric. The setup clears the shared ad state and
 * installs three extra packages. The test routes to the activity with ARouter, takes back the
 * recorded intent and builds the activity from it. It then checks which fragment fills the
 * container before six seconds of main-looper time, after them, and two seconds later for the
 * result page's texts and ad. The helpers shown and text read whatever fragment and text are
 * current at the moment of each assertion.
 */
package com.module.cpu.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ads.callback.AdManager;
import app.charge.endpage.EndFragment;
import app.module.cpu.ui.scan.CpuScanFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.cpumodule.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** CPU cooler, opened by its route: the scan page, then six seconds in the result page. */
@RunWith(RobolectricTestRunner.class)
public class CpuScanActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // These AdManager fields are static and outlive a test in the same JVM. Resetting them
        // here makes the final ad-container count depend only on this run.
        AdManager.nativeAd = null;
        AdManager.nativeLocked = false;
        // ARouter has to be initialised with the application before the test's
        // build(...).navigation() can resolve the route.
        ARouter.init(app);
        // Installs com.example.app0 to com.example.app2 in the shadow package manager before any
        // activity is built.
        for (int i = 0; i < 3; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.example.app" + i;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
    }

    @Test
    public void scanThenOptimizedResultWithItsAd() {
        ARouter.getInstance().build("/cpumodule/cpuactivity").navigation();
        // Under Robolectric, navigation() only records the start. The intent is read back from the
        // shadow application so the real activity is built with whatever the route put on it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        CpuScanActivity activity = Robolectric.buildActivity(CpuScanActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.cpu_cool), activity.toolbar.getTitle().toString());
        assertTrue(shown(activity) instanceof CpuScanFragment);

        // idleFor moves the paused main looper's clock forward and runs every task posted with a
        // delay up to six seconds. By then the container must hold the result page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Fragment end = shown(activity);
        assertTrue(end instanceof EndFragment);
        View page = end.getView();
        assertEquals(activity.getString(R.string.end_view_common_title), text(page, R.id.end_foreground_title_tv));
        assertEquals(activity.getString(R.string.optimized), text(page, R.id.end_foreground_des_tv));

        // The texts have moved onto the background, which fades in, and the ad shows under them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View title = page.findViewById(R.id.end_background_title_tv);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(1f, title.getAlpha(), 0f);
        assertEquals(activity.getString(R.string.optimized), text(page, R.id.end_background_des_tv));
        assertEquals(1, ((FrameLayout) page.findViewById(R.id.ad_container)).getChildCount());
    }

    private static Fragment shown(CpuScanActivity activity) {
        // Looks the fragment up by the activity's own container id, so it returns whichever
        // fragment was last committed there.
        return activity.getSupportFragmentManager().findFragmentById(activity.getContainerId());
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
