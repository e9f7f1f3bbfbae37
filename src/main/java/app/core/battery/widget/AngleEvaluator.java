/*
 * Interpolates AngleValue for a ValueAnimator and rounds the result to whole degrees.
 */
package app.core.battery.widget;

import android.animation.TypeEvaluator;

/**
 * Turns linearly from the start angle to the end angle.
 */
public class AngleEvaluator implements TypeEvaluator<AngleValue> {

    @Override
    public AngleValue evaluate(float fraction, AngleValue startValue, AngleValue endValue) {
        // Example: from 0 to 360, fraction 0.25 gives 90; fraction 0.001 gives 0.36, which rounds
        // to 0.
        return new AngleValue(Math.round(startValue.angle + fraction * (endValue.angle - startValue.angle)));
    }
}
