/*
 * Drives a BatterySaverScanView on each frame: the animated value becomes the scan line's
 * translationY and, after clamping, the height of aboveView.
 */
package app.core.battery.widget;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.briveto.batterymodule.widget.BatterySaverScanView;

/**
 * Moves the scan line, and lets the view above it grow with the line, up to its full height.
 */
public class ScanLineUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final BatterySaverScanView view;
    public final int aboveHeight;

    public ScanLineUpdateListener(BatterySaverScanView view, int aboveHeight) {
        this.view = view;
        this.aboveHeight = aboveHeight;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must yield Float values, as ValueAnimator.ofFloat does; an animator that
        // yields ints would fail this cast.
        float value = (float) animation.getAnimatedValue();
        view.lineView.setTranslationY(value);
        ViewGroup.LayoutParams lp = view.aboveView.getLayoutParams();
        // Example with aboveHeight 300: a value of 120 gives 120, 450 gives 300 and -20 gives 0.
        // setLayoutParams then requests a new layout.
        lp.height = (int) Math.max(0, Math.min(value, aboveHeight));
        view.aboveView.setLayoutParams(lp);
    }
}
