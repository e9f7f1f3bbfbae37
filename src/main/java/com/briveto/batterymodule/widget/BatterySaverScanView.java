/*
 * Runs an endlessly repeating scan-line animation over a layout whose line, above and below
 * children are looked up once inflation finishes. The animation is posted to start after the view
 * is attached and is cancelled on detach. The animating flag keeps startAnimation from building a
 * second set while one is active.
 */
package com.briveto.batterymodule.widget;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.percentlayout.widget.PercentRelativeLayout;

import app.core.battery.widget.ScanLineUpdateListener;
import app.common.ScreenUtils;

import com.briveto.batterymodule.R;

/**
 * 扫描页
 */

public class BatterySaverScanView extends PercentRelativeLayout {

    public View lineView;
    public View belowView;
    public View aboveView;
    /**
     * True from startAnimation until stopAnimation cancels a running set; while true, further
     * startAnimation calls return at once.
     */
    public boolean animating;
    public AnimatorSet animatorSet;

    public BatterySaverScanView(Context context) {
        this(context, null);
    }

    public BatterySaverScanView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    /**
     * The inflated layout must contain these ids, since getLineAnim uses lineView and aboveView
     * without null checks.
     */
    public final void findViews() {
        lineView = findViewById(R.id.battery_saver_scan_line_view);
        belowView = findViewById(R.id.battery_saver_scan_below_view);
        aboveView = findViewById(R.id.battery_saver_scan_above_view);
    }


    /**
     * Moves the line down by 1% of the screen height and collapses the above view to zero height
     * before showing it. The animated value then runs from minus that offset to 1.2 times the
     * offset plus the above view's height, reversing forever. Example: a 2000 px screen gives
     * lineHeight 20, so with a 300 px above view the range is -20 to 324.
     */
    private ValueAnimator getLineAnim() {
        int lineHeight = (int) (ScreenUtils.getScreenHeight(getContext()) * .01);
        lineView.setTranslationY(lineHeight);
        final int aboveHeight = aboveView.getHeight();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) aboveView.getLayoutParams();
        lp.height = 0;
        aboveView.setLayoutParams(lp);
        aboveView.setVisibility(View.VISIBLE);
        ValueAnimator va = ValueAnimator.ofFloat(-lineHeight, lineHeight * 1.2f + aboveView.getHeight());
        va.setRepeatMode(ValueAnimator.REVERSE);
        va.setRepeatCount(ValueAnimator.INFINITE);
        va.addUpdateListener(new ScanLineUpdateListener(this, aboveHeight));
        return va;
    }

    /**
     * Starts the scan line once the views are laid out, as the view shows.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(this::startAnimation);
    }

    public void startAnimation() {
        if (animating) {
            return;
        }
        animatorSet = new AnimatorSet();
        animatorSet.play(getLineAnim());
        animatorSet.start();
        animating = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    /**
     * stop animation
     */
    public void stopAnimation() {
        // Does nothing if the set was never started or is no longer running; cancel stops the
        // repeating animator where it is instead of jumping to its end values.
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
            animating = false;
        }
    }
}
