/*
 * Drives the fragment's sequence around the count-down animator. When the count-down starts, it
 * shows the full count, reveals the bottom container and starts the circle's colour fade. When the
 * count-down ends, it starts the container slide.
 */
package memory.animation;

import android.animation.Animator;
import android.view.View;

public class CountAnimatorListener implements Animator.AnimatorListener {

    public final MemoryAnimationFragment fragment;

    public CountAnimatorListener(MemoryAnimationFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onAnimationStart(Animator animator) {
        fragment.mainText.setText(fragment.count + "");
        fragment.bottomContainer.setVisibility(View.VISIBLE);
        fragment.animateBackgroundColor();
    }
    @Override
    public void onAnimationEnd(Animator animator) {
        fragment.animateContainerTranslation();
    }
    @Override
    public void onAnimationCancel(Animator animator) {

    }
    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
