/*
 * Links the end of the icons' fly-in to BlackHoleView.runScaleOutAnimation, the step that follows
 * the icons ScaleInListener set going.
 */
package app.core.battery.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.briveto.batterymodule.widget.BlackHoleView;

/**
 * Once every icon has flown in, the black hole scales out.
 */
public class IconsFlyListener extends AnimatorListenerAdapter {

    public final BlackHoleView view;

    public IconsFlyListener(BlackHoleView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.runScaleOutAnimation();
    }
}
