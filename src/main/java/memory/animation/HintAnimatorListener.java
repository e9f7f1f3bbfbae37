/*
 * Runs when the bottom container's slide ends. It writes the final count back into the main text,
 * picks the plural or single hint, shows the bottom text and starts the exit animation, which
 * ExitAnimatorListener finishes.
 */
package memory.animation;

import android.animation.Animator;
import android.view.View;

import com.module.memoryscan.R;

public class HintAnimatorListener implements Animator.AnimatorListener {
    public final MemoryAnimationFragment fragment;

    public HintAnimatorListener(MemoryAnimationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        fragment.mainText.setText(fragment.count + "");
        // Counts of 0 and 1 both get the single hint, the same split the count-down's update
        // listener uses.
        if (fragment.count > 1)
            fragment.rightTopText.setText(fragment.getResources().getString(R.string.memory_hint));
        else
            fragment.rightTopText.setText(fragment.getResources().getString(R.string.memory_hint_single));

        fragment.bottomText.setVisibility(View.VISIBLE);
        fragment.startExitAnimation(fragment.lottieView);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
