/*
 * Draws its mark only in onDraw, scaled to the smaller side and centred, with one stroke paint
 * shared by the ring and the tick.
 */
package com.briveto.comm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A white tick in a ring: the "all safe" mark of a result page.
 */
public class RightView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw so that onDraw allocates no path; each draw resets it first.
     */
    private final Path tick = new Path();

    public RightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(size / 16f);
        // The radius leaves a full stroke width inside the bounds, and the stroke covers half of
        // it. In a 160 px square the stroke is 10 and the radius 70, so the outer edge sits at 75
        // of 80.
        canvas.drawCircle(cx, cy, size / 2f - paint.getStrokeWidth(), paint);
        tick.reset();
        // The tick points for a 160 px square are 35.2 left of centre, then 8 left and 27.2 down,
        // then 38.4 right and 24 up.
        tick.moveTo(cx - size * 0.22f, cy);
        tick.lineTo(cx - size * 0.05f, cy + size * 0.17f);
        tick.lineTo(cx + size * 0.24f, cy - size * 0.15f);
        canvas.drawPath(tick, paint);
    }
}
