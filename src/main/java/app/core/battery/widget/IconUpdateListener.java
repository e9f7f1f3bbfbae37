/*
 * Places and scales one ImageView on each frame of an animator whose values are AngleValue. It
 * reads the size of the BlackHoleView's iconContainer to find the centre.
 */
package app.core.battery.widget;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import com.briveto.batterymodule.widget.BlackHoleView;

/**
 * Moves an icon on a spiral into the centre of the black hole: it turns with the animated angle
 * while its distance shrinks from radius to 0, and it shrinks with it.
 */
public class IconUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final BlackHoleView view;
    public final float radius;
    public final ImageView target;

    public IconUpdateListener(BlackHoleView view, float radius, ImageView target) {
        this.view = view;
        this.radius = radius;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        AngleValue value = (AngleValue) animation.getAnimatedValue();
        float fraction = animation.getAnimatedFraction();
        float distance = radius * (1 - fraction);
        double radians = Math.toRadians(value.angle);
        // These are the translations that put the icon's top-left corner where the icon sits
        // centred in iconContainer, using the icon size from its layout params. The spiral offset
        // is added on top of them.
        float centerX = (view.iconContainer.getWidth() - target.getLayoutParams().width) / 2f;
        float centerY = (view.iconContainer.getHeight() - target.getLayoutParams().height) / 2f;
        // Example: radius 200 at fraction 0.25 gives a distance of 150; at angle 90 the icon sits
        // 150 pixels below the centre, because screen y grows downwards.
        target.setTranslationX(centerX + (float) (distance * Math.cos(radians)));
        target.setTranslationY(centerY + (float) (distance * Math.sin(radians)));
        // The scale falls from 1 at the start to 0.3 at the end; at fraction 0.5 it is 0.65.
        target.setScaleX(1 - fraction * 0.7f);
        target.setScaleY(1 - fraction * 0.7f);
    }
}
