/*
 * Builds ObjectAnimators for the browser page's toolbar and scan views; each moves a named view
 * property between two values over a duration. Callers start, combine and listen to them.
 */
package app.browser.util;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import com.module.browsermodule.R;

/**
 * The browser page's view animations. None is started here.
 */
public final class AnimatorUtils {

    /**
     * Fixed length in ms of the translationY animations; the X and rotation builders take theirs
     * from the caller.
     */
    private static final long DURATION = 300L;

    private AnimatorUtils() {
    }

    /** Moves the toolbar up by its height (layout_dimens_56), out of sight. */
    public static ObjectAnimator hideToolbar(Context context, View toolbar) {
        // getDimension returns pixels for the current screen, so the distance matches the laid-out
        // height.
        float height = context.getResources().getDimension(R.dimen.layout_dimens_56);
        // Starts from 0, so the toolbar first snaps to its laid-out place and then slides up.
        return translationY(toolbar, 0.0f, -height);
    }

    public static ObjectAnimator translationY(View view, float from, float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", from, to);
        animator.setDuration(DURATION);
        return animator;
    }

    public static ObjectAnimator translationX(View view, float from, float to, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", from, to);
        animator.setDuration(duration);
        return animator;
    }

    public static ObjectAnimator rotationY(View view, float from, float to, int startDelay, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotationY", from, to);
        // The delay runs before the duration, so e.g. delay 200 and duration 300 end 500 ms after
        // start.
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        return animator;
    }
}
