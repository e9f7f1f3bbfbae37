/*
 * Listener for animateIn's slide or flip: it makes the layout visible as the animation starts,
 * since display left it invisible, and fires the show listener when the animation ends.
 */
package ad.render.video;

import android.animation.Animator;
import android.view.View;

public class RotationAnimatorListener implements Animator.AnimatorListener {
    public final AdCloseOverlay owner;

    public RotationAnimatorListener(AdCloseOverlay owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.rootLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.fireShowListener();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
