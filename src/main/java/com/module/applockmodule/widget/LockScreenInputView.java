/*
 * Draws one circle that fits the smaller side of the view. Callers set two flags that choose fill
 * or ring and normal or error colour, and each setter redraws. The stroke width follows screen
 * density.
 */
package com.module.applockmodule.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One dot of the number code: a ring while empty, filled once its digit is entered, red after a
 * wrong code.
 */
public class LockScreenInputView extends View {

    public static final int COLOR_NORMAL = Color.WHITE;
    public static final int COLOR_ERROR = Color.parseColor("#E53935");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean filled;
    private boolean error;

    public LockScreenInputView(Context context) {
        this(context, null);
    }

    public LockScreenInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 3 dp stroke, for example 6 px at density 2.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /** Fills the dot (its digit is entered) or empties it. */
    public void setFilled(boolean filled) {
        this.filled = filled;
        invalidate();
    }

    public void setError(boolean error) {
        this.error = error;
        invalidate();
    }

    public boolean isError() {
        return error;
    }

    /** A short pulse when a digit is entered. */
    public void startInputAnimation() {
        setScaleX(1.3f);
        setScaleY(1.3f);
        // Jumps to 130% at once, then shrinks back to normal size over 150 ms.
        animate().scaleX(1f).scaleY(1f).setDuration(150).start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a 40 x 48 px view with a 6 px stroke gets radius 20 - 6 = 14. The stroke is
        // centred on that circle, so the ring stays inside the view.
        float radius = Math.min(getWidth(), getHeight()) / 2f - paint.getStrokeWidth();
        paint.setColor(error ? COLOR_ERROR : COLOR_NORMAL);
        paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
