/*
 * Shows four centred circles that grow and fade in a loop, each starting half a second after the
 * one before. init builds the circles and a single AnimatorSet for all of them and starts it
 * immediately. start and stop change the circles' visibility and the set, guarded by the running
 * flag, and detaching from the window stops the animation. Each RippleCircleView draws with this
 * view's shared paint.
 */
package com.briveto.batterymodule.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import app.core.battery.widget.RippleAnimatorListener;

import java.util.ArrayList;
import java.util.Collections;

public class RippleAnimationView extends RelativeLayout {
    public Paint paint;
    public int rippleColor = Color.parseColor("#29ffffff");
    public int baseRadius = 54;
    public int strokeWidth = 2;
    public AnimatorSet animatorSet;
    public ArrayList<RippleCircleView> circles = new ArrayList<RippleCircleView>();

    public RippleAnimationView(Context context) {
        super(context);
        init(context, null);
    }

    public RippleAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(rippleColor);
        // Every circle is a 300×300 px child centred in the layout; the scale animators grow it to
        // 2.1 times, about 630 px across.
        LayoutParams rippleParams = new LayoutParams(300, 300);
        rippleParams.addRule(CENTER_IN_PARENT, TRUE);
        ArrayList<Animator> animationList = new ArrayList<Animator>();

        // Circle i starts after i × 500 ms, so with a 2000 ms cycle the four circles begin at 0,
        // 500, 1000 and 1500 ms, evenly spread over one period.
        for (int i = 0; i < 4; i++) {
            RippleCircleView rippleView = new RippleCircleView(this);
            addView(rippleView, rippleParams);
            circles.add(rippleView);
            // ObjectAnimator builds the setter name from the property, so "ScaleX" still reaches
            // View.setScaleX.
            final ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleX", 1.f, 2.1f);
            scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleXAnimator.setStartDelay(i * 500);
            scaleXAnimator.setDuration(2000);
            animationList.add(scaleXAnimator);

            final ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(rippleView, "ScaleY", 1.f, 2.1f);
            scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleYAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleYAnimator.setStartDelay(i * 500);
            scaleYAnimator.setDuration(2000);
            animationList.add(scaleYAnimator);

            final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rippleView, "Alpha", 0.2f, 0.1f);
            alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
            alphaAnimator.setStartDelay(i * 500);
            alphaAnimator.setDuration(2000);
            animationList.add(alphaAnimator);
        }

        // An interpolator set on the AnimatorSet is passed to each child, so every 2-second pulse
        // eases in and out.
        animatorSet = new AnimatorSet();
        animatorSet.addListener(new RippleAnimatorListener(this));
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(animationList);
        // The animation already starts here in the constructor, before the view is attached.
        start();
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    /**
     * Guards start and stop so that neither one runs twice in a row.
     */
    public boolean running = false;

    public void start() {
        if (!running) {
            for (RippleCircleView rippleView : circles) {
                rippleView.setVisibility(VISIBLE);
            }
            animatorSet.start();
            running = true;
        }
    }

    public void stop() {
        if (running) {
            // Reverses the stored list in place, so each stop flips the order in which the circles
            // are hidden and later shown.
            Collections.reverse(circles);
            for (RippleCircleView rippleView : circles) {
                rippleView.setVisibility(INVISIBLE);
            }
            // end() moves the repeating animators to their end values, unlike cancel().
            animatorSet.end();
            running = false;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After a detach the view stays still when it is attached again until start() is called,
        // since init starts the animation only once.
        stop();
    }
}
