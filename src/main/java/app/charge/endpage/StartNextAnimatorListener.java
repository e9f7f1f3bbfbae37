/*
 * Chains animator sets by starting nextSet as soon as the observed animation ends. Because cancel
 * also ends an AnimatorSet, listeners must be removed first to stop the chain, as onDestroyView
 * does.
 */
package app.charge.endpage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

public class StartNextAnimatorListener extends AnimatorListenerAdapter {

    public final EndFragment fragment;
    public final AnimatorSet nextSet;

    public StartNextAnimatorListener(EndFragment fragment, AnimatorSet nextSet) {
        this.fragment = fragment;
        this.nextSet = nextSet;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        nextSet.start();
    }
}
