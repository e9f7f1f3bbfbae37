/*
 * Draws a single rectangle whose width follows the progress value. Each change clamps the value
 * and redraws, and the color is read from a resource once, at construction.
 */
package com.briveto.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.briveto.base.R;

/**
 * A thin bar filled from the left to progress percent of its width. "progress" is a float
 * property, so an ObjectAnimator can ease it.
 */
public class HorizontalProgress extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Kept between 0 and 100 by setProgress.
     */
    private float progress;

    public HorizontalProgress(Context context) {
        this(context, null);
    }

    public HorizontalProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the constructors set the color; nothing changes it later.
        paint.setColor(ContextCompat.getColor(context, R.color.horizontal_progress));
    }

    public float getProgress() {
        return progress;
    }

    /** 0 to 100. */
    public void setProgress(float progress) {
        // Out-of-range values are clamped: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0.0f, Math.min(100.0f, progress));
        // invalidate schedules onDraw, so each animator step repaints the bar.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The right edge is the width times progress over 100, so on a 400px view at 25 it is at
        // 100px; the area past it is left undrawn.
        canvas.drawRect(0, 0, getWidth() * progress / 100.0f, getHeight(), paint);
    }
}
