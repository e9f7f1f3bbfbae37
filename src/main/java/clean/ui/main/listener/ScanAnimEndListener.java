/*
 * When the scan animation ends, CleanActivity is asked to shrink its header. The super call goes
 * first, and the adapter's default for it does nothing.
 */
package clean.ui.main.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.module.clean.ui.main.CleanActivity;

public class ScanAnimEndListener extends AnimatorListenerAdapter {

    public final CleanActivity activity;

    public ScanAnimEndListener(CleanActivity activity) { this.activity = activity; }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        CleanActivity.doShrinkHeader(activity);
    }
}
