/*
 * Handles the start and end of one icon's fly-in animator for a BlackHoleView, showing the
 * ImageView when the animator starts and hiding it when it ends. At the end it also lowers the
 * view's remainingCount and reports the progress to the view's animationListener.
 */
package app.core.battery.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;

import com.briveto.batterymodule.widget.BlackHoleView;

/**
 * Shows an icon when its fly-in starts. When the icon has reached the centre it goes, and the
 * listener hears how many icons are in.
 */
public class IconAnimatorListener extends AnimatorListenerAdapter {

    public final BlackHoleView view;
    public final ImageView target;
    public final ValueAnimator animator;

    public IconAnimatorListener(BlackHoleView view, ImageView target, ValueAnimator animator) {
        this.view = view;
        this.target = target;
        this.animator = animator;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        target.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Removes the update listeners from the icon's animator, so no further frames move the
        // hidden icon.
        animator.removeAllUpdateListeners();
        target.setVisibility(View.GONE);
        view.remainingCount--;
        if (view.animationListener != null) {
            // Progress is the count of icons done. Example: with 5 package names, when
            // remainingCount drops to 4, onProgress gets 1.
            view.animationListener.onProgress(view.packageNames.size() - view.remainingCount);
        }
    }
}
