package app.charge.endpage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

/**
 * Runs when the description transition ends. It starts the icon and title fades together and
 * reveals the background texts and ad container. Last, it asks the activity to show the ad.
 */
public class TransitionEndListener extends AnimatorListenerAdapter {

    public final EndFragment fragment;
    public final AnimatorSet firstSet;
    public final AnimatorSet secondSet;

    public TransitionEndListener(EndFragment fragment, AnimatorSet firstSet, AnimatorSet secondSet) {
        this.fragment = fragment;
        this.firstSet = firstSet;
        this.secondSet = secondSet;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        firstSet.start();
        secondSet.start();
        fragment.backgroundTitleTv.setVisibility(View.VISIBLE);
        fragment.backgroundDesTv.setVisibility(View.VISIBLE);
        fragment.adContainer.setVisibility(View.VISIBLE);
        fragment.attachAdContainer();
    }
}
