/*
 * Builds the guide's property animations. createFadeAnimator moves a view vertically while
 * changing its alpha. createSetAnimator chains four such 400 ms animators into one sequence.
 * cancel stops an animator only if it exists and is running.
 */
package app.module.notify.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

/**
 * The guide's animation: notifications rise into place one after another.
 */
public class NotifyAnimUtils {

    /**
     * The four views rise by from pixels and fade in, one after the other.
     */
    public static AnimatorSet createSetAnimator(View one, View two, View three, View four, float from) {
        // playSequentially starts each step when the previous one ends, so the four views take
        // 1600 ms in total. Each view slides from from to translation 0 while fading from 0 to 1.
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(createFadeAnimator(one, 400, 0, from, 0, 0, 1),
                createFadeAnimator(two, 400, 0, from, 0, 0, 1),
                createFadeAnimator(three, 400, 0, from, 0, 0, 1),
                createFadeAnimator(four, 400, 0, from, 0, 0, 1));
        return set;
    }

    /**
     * Moves the view from fromY to toY (translation, pixels) while its alpha goes from fromAlpha to
     * toAlpha, after delay ms.
     */
    public static ObjectAnimator createFadeAnimator(View view, long duration, long delay, float fromY, float toY,
                                                    float fromAlpha, float toAlpha) {
        // One animator drives both properties, so they share duration, delay and timing.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, fromY, toY),
                PropertyValuesHolder.ofFloat(View.ALPHA, fromAlpha, toAlpha));
        animator.setDuration(duration);
        // The delay counts from start(). createSetAnimator passes 0 because the set already orders
        // the steps.
        animator.setStartDelay(delay);
        return animator;
    }

    public static void cancel(Animator animator) {
        // Null or finished animators are ignored, so this is safe to call before creation or after
        // an animator has ended.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }
}
