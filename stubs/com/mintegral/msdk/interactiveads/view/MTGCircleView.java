/*
 * Plain stand-in for Mintegral's loading spinner: a round view that turns endlessly once
 * app.loading.CircleViewStarter, posted when the view is attached, starts its animation.
 */
package com.mintegral.msdk.interactiveads.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import app.loading.CircleViewStarter;

public class MTGCircleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RotateAnimation loadingAnimation = new RotateAnimation(0, 360,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

    public MTGCircleView(Context context) {
        super(context);
        paint.setColor(Color.parseColor("#ff4c8fdf"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        loadingAnimation.setDuration(1000);
        loadingAnimation.setRepeatCount(Animation.INFINITE);
        loadingAnimation.setInterpolator(new LinearInterpolator());
        setAnimation(loadingAnimation);
    }

    public static Animation getLoadingAnimation(MTGCircleView view) {
        return view.loadingAnimation;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new CircleViewStarter(this));
    }

    @Override
    protected void onDetachedFromWindow() {
        loadingAnimation.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f - 6;
        canvas.drawArc(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius,
                getHeight() / 2f + radius, 0, 270, false, paint);
    }
}
