/*
 * A start listener that only defers to the base adapter; it holds the fragment but adds no
 * behaviour.
 */
package app.charge.endpage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class EmptyStartListener extends AnimatorListenerAdapter {

    public final EndFragment fragment;

    public EmptyStartListener(EndFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }
}
