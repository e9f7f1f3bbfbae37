/*
 * Attached to the fade-out set of icons three and four. Each time that set starts, it queues the
 * first icon group 750 ms later and the second group 1500 ms later, so the group pulses keep
 * repeating.
 */
package app.scan.ui2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class ScanStartListener extends AnimatorListenerAdapter {
    public final VirusScanFragment fragment;

    public ScanStartListener(VirusScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // Removing pending messages before sending keeps at most one of each group message in the
        // queue.
        VirusScanFragment.getHandler(fragment).removeMessages(VirusScanFragment.FIRST_ANIMATION_GROUP);
        VirusScanFragment.getHandler(fragment)
                .sendEmptyMessageDelayed(VirusScanFragment.FIRST_ANIMATION_GROUP, 750);
        VirusScanFragment.getHandler(fragment).removeMessages(VirusScanFragment.SECOND_ANIMATION_GROUP);
        VirusScanFragment.getHandler(fragment)
                .sendEmptyMessageDelayed(VirusScanFragment.SECOND_ANIMATION_GROUP, 1_500);
    }
}
