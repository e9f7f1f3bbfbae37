/*
 * Checks that the loading dialog's spinner animation gets a start time only once the dialog is
 * shown and the looper runs, and that the close button calls the listener once and dismisses the
 * dialog, even with no listener set.
 */
package app.loading;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.animation.Animation;

import com.mintegral.msdk.interactiveads.view.MTGCircleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The loading dialog's spinner starter and close click. */
@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

    @Test
    public void spinnerStartsWhenShownAndCloseTellsTheListenerThenDismisses() {
        LoadingDialog dialog = new LoadingDialog(Robolectric.buildActivity(Activity.class).setup().get());
        Animation spin = MTGCircleView.getLoadingAnimation(dialog.getCircleView());
        // START_ON_FIRST_FRAME means no start time has been assigned yet, so the spin has not
        // begun before show.
        assertEquals(Animation.START_ON_FIRST_FRAME, spin.getStartTime());
        int[] closed = {0};
        dialog.setCloseListener(() -> closed[0]++);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(Animation.START_ON_FIRST_FRAME, spin.getStartTime());
        dialog.getCloseButton().performClick();
        assertEquals(1, closed[0]);
        assertFalse(dialog.isShowing());
        // With a null listener the close click must still dismiss without throwing.
        dialog.setCloseListener(null);
        dialog.show();
        dialog.getCloseButton().performClick();
        assertFalse(dialog.isShowing());
    }
}
