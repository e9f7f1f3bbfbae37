/*
 * Builds CpuScanActivity and pauses it before its result page comes, then checks that the
 * EndFragment holds its entry while paused and runs it after resume.
 */
package app.charge.endpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import app.ads.callback.AdManager;

import com.briveto.comm.R;
import com.module.cpu.ui.main.CpuScanActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The result page holds its entry while its screen is paused, and plays it once it is back. */
@RunWith(RobolectricTestRunner.class)
public class EndFragmentTest {

    @Test
    public void entryWaitsWhileTheScreenIsPaused() {
        // Clearing the native ad and its lock makes the page load a fresh one.
        AdManager.nativeAd = null;
        AdManager.nativeLocked = false;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CpuScanActivity.class);
        ActivityController<CpuScanActivity> controller = Robolectric.buildActivity(CpuScanActivity.class, intent).setup();
        controller.pause();

        // The CPU screen shows its result page six seconds in, here under another window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        EndFragment end = (EndFragment) controller.get().endFragment;
        View page = end.getView();
        assertEquals(View.INVISIBLE, page.findViewById(R.id.end_background_title_tv).getVisibility());
        FrameLayout ad = page.findViewById(R.id.ad_container);
        assertEquals(0, ad.getChildCount());

        // Resuming and idling let the held entry run: entryStarted is set, the title shows and the
        // ad goes into its container.
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(end.entryStarted);
        assertEquals(View.VISIBLE, page.findViewById(R.id.end_background_title_tv).getVisibility());
        assertEquals(1, ad.getChildCount());
    }
}
