/*
 * Ends the BlackHoleView's sequence after the scale-out: it clears loading, cancels rotateSet when
 * there is one, and tells animationListener through onFinish.
 */
package app.core.battery.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.briveto.batterymodule.widget.BlackHoleView;

/**
 * After the scale-out the endless turning stops and the listener hears that the animation is
 * over.
 */
public class ScaleOutListener extends AnimatorListenerAdapter {

    public final BlackHoleView view;

    public ScaleOutListener(BlackHoleView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // loading is cleared before the listener hears onFinish, so an onFinish handler already
        // sees the view as not loading.
        view.loading = false;
        if (view.rotateSet != null) {
            view.rotateSet.cancel();
        }
        if (view.animationListener != null) {
            view.animationListener.onFinish();
        }
    }
}
