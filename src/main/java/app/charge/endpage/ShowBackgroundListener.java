/*
 * Makes the fragment's background icon visible when the animation starts, so the fade that drives
 * it is seen from alpha 0.
 */
package app.charge.endpage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class ShowBackgroundListener extends AnimatorListenerAdapter {

    public final EndFragment fragment;

    public ShowBackgroundListener(EndFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        fragment.backgroundIconImg.setVisibility(View.VISIBLE);
    }
}
