/*
 * Links the first steps of the BlackHoleView's sequence: the end of the scale-in calls
 * startRotation, and the end of that rotation calls startIconAnimations. A new inner listener is
 * made for each scale-in, and it holds the same view.
 */
package app.core.battery.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.briveto.batterymodule.widget.BlackHoleView;

/**
 * After the black hole has scaled in it starts turning; once the circle has turned, the icons fly
 * in.
 */
public class ScaleInListener extends AnimatorListenerAdapter {

    public final BlackHoleView view;

    public ScaleInListener(BlackHoleView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.startRotation(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.startIconAnimations();
            }
        });
    }
}
