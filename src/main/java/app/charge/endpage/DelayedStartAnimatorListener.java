/*
 * When the observed animation ends, queues the fragment's message 8193 for 250 ms later and starts
 * nextSet at once.
 */
package app.charge.endpage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

public class DelayedStartAnimatorListener extends AnimatorListenerAdapter {

    public final EndFragment fragment;
    public final AnimatorSet nextSet;

    public DelayedStartAnimatorListener(EndFragment fragment, AnimatorSet nextSet) {
        this.fragment = fragment;
        this.nextSet = nextSet;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // 8193: switch the toolbar to the background colors
        fragment.getUiHandler().sendEmptyMessageDelayed(8193, 250);
        // nextSet runs while message 8193 is still pending, so the recolour lands partway through
        // it.
        nextSet.start();
    }
}
