/*
 * Clears the RippleAnimationView's running field when the animation it listens to ends. A
 * cancelled Animator also calls onAnimationEnd, so a cancel clears the field as well.
 */
package app.core.battery.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.briveto.batterymodule.widget.RippleAnimationView;

/**
 * Keeps the ripple view's running flag true to its animation: it is false once the set has ended.
 */
public class RippleAnimatorListener extends AnimatorListenerAdapter {

    public final RippleAnimationView view;

    public RippleAnimatorListener(RippleAnimationView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.running = false;
    }
}
