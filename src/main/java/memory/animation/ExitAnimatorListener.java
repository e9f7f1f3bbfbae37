/*
 * Hands control to the hosting MemoryScanActivity's showResult when the fragment's exit animation
 * set ends; with any other kind of context it does nothing.
 */
package memory.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.module.memoryscan.ui.main.MemoryScanActivity;

public class ExitAnimatorListener extends AnimatorListenerAdapter {

    public final MemoryAnimationFragment fragment;

    public ExitAnimatorListener(MemoryAnimationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (fragment.context instanceof MemoryScanActivity) {
            ((MemoryScanActivity)fragment.context).showResult();
        }
    }
}
