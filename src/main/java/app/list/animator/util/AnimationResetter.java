/*
 * Puts a view back to an untransformed state: full alpha, unit scale, and zero translation and
 * rotation on every axis, with the pivot at the measured center. It then clears the interpolator
 * and start delay on the view's ViewCompat animator.
 */
package app.list.animator.util;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class AnimationResetter {
    public static void  resetView(View view) {
        ViewCompat.setAlpha(view, 1);
        ViewCompat.setScaleY(view, 1);
        ViewCompat.setScaleX(view, 1);
        ViewCompat.setTranslationY(view, 0);
        ViewCompat.setTranslationX(view, 0);
        ViewCompat.setRotation(view, 0);
        ViewCompat.setRotationY(view, 0);
        ViewCompat.setRotationX(view, 0);
        // The pivot uses the measured size with integer division, so a height of 101 gives a pivot
        // of 50. Before the view is measured, both sizes are 0 and the pivot sits at the top-left
        // corner.
        ViewCompat.setPivotY(view, view.getMeasuredHeight() / 2);
        ViewCompat.setPivotX(view, view.getMeasuredWidth() / 2);
        ViewCompat.animate(view)
                .setInterpolator(null)
                .setStartDelay(0);
    }
}
