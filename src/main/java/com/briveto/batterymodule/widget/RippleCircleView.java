/*
 * Draws one filled circle with the parent ripple view's paint, clipped to a circular path built
 * from its size; the parent scales and fades it.
 */
package com.briveto.batterymodule.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

public class RippleCircleView extends View {

    public RippleAnimationView parent;
    public Path path = new Path();

    /**
     * Only this constructor sets parent, and onDraw reads the paint through it.
     */
    public RippleCircleView(RippleAnimationView rippleAnimationView) {
        this(rippleAnimationView.getContext(), null);
        this.parent = rippleAnimationView;
        setVisibility(INVISIBLE);
    }

    public RippleCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RippleCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The radius is half the smaller side and the centre is (radius, radius), which is the
        // view's centre for the square 300×300 circles the parent creates.
        int radius = Math.min(getWidth(), getHeight());
        radius /= 2;
        canvas.clipPath(path, Region.Op.INTERSECT);
        canvas.drawCircle(radius, radius, radius, parent.paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The clip circle is centred in the view and uses half the width as its radius.
        path.addCircle(w / 2, h / 2, w / 2, Path.Direction.CCW);
    }
}
