/*
 * Applies each animated height from VideoAd.finishSession to the view's layout params, shrinking
 * the slot toward zero.
 */
package ad.render;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

public class ResizeAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final AdFactory.VideoAd ad;
    public final RelativeLayout.LayoutParams params;
    public final int startHeight;
    public final View view;

    public ResizeAnimationListener(AdFactory.VideoAd videoAd, RelativeLayout.LayoutParams params, int initialHeight, View v) {
        this.ad = videoAd;
        this.params = params;
        this.startHeight = initialHeight;
        this.view = v;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Shrink the height and scale the vertical margins with it
        params.height = (Integer) valueAnimator.getAnimatedValue();
        // The factor is the current height over the starting height, for example 0.5 at 200 of
        // 400, and 0 on the last frame.
        params.topMargin *= (float) (Integer) valueAnimator.getAnimatedValue() / startHeight;
        params.bottomMargin *= (float) (Integer) valueAnimator.getAnimatedValue() / startHeight;
        // Without this request the changed params would not take effect on screen.
        view.requestLayout();
    }
}
