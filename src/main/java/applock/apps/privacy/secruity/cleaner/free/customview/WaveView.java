/*
 * Draws a pulsing ripple: rings grow from minRadius to maxRadius and fade out, over a solid dot of
 * radius minRadius. Each ring is an inner Wave whose ObjectAnimator drives percent from 0 to 1
 * over delay milliseconds. setPercent redraws the view each frame and, while running, starts one
 * new Wave once progress reaches duration/delay. With the defaults that is 500/1500, about 0.33,
 * so a ring starts every 500 ms and about three are on screen at once. setWaveStart(true) starts
 * the chain, and setWaveStart(false) stops new rings and cancels each animator.
 */
package applock.apps.privacy.secruity.cleaner.free.customview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import applock.apps.privacy.secruity.cleaner.free.R;

import app.wave.WaveRemoveListener;

import java.util.ArrayList;
import java.util.List;

public final class WaveView extends View {
    public int maxRadius;
    public int minRadius;
    public final Paint paint;
    public boolean running;
    public int strokeWidth;
    public int waveColor;
    public List<Wave> waves;
    public int delay;
    public int duration;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Wave wave : waves) {
            // One Paint is shared by all rings, so alpha and style are set again for each ring
            // before it is drawn.
            paint.setAlpha(wave.getAlpha());
            paint.setStrokeWidth(strokeWidth);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, wave.getRadius(), paint);
        }
        // The solid centre dot is drawn only while the list holds at least one ring, at full
        // alpha.
        if (waves.size() > 0) {
            paint.setAlpha(255);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, minRadius, paint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The radius can only shrink to fit the view. For a 20x30 view maxR is 10, so a maxRadius
        // of 28 becomes 10, and a larger view never raises it again.
        int maxR = (int) (Math.min(w, h) / 2.0f);
        if (maxR < maxRadius) {
            maxRadius = maxR;
        }
    }

    public final void setWaveStart(boolean running) {
        // A second start while already running adds no ring, so the chains cannot double up; only
        // the first ring is added here, and later rings come from setPercent.
        if(running){
            if(!this.running) {
                this.running = true;
                waves.add(new Wave());
            }
        }
        else {
            this.running = false;
            for (Wave wave : waves) {
                wave.cancel();
            }
        }
    }

    public final int dpToPx(Context context, float dp) {
        Resources resources = context.getResources();
        // Adding 0.5 before the int cast rounds to the nearest pixel. At density 2.0, 14 dp gives
        // 28.5, which becomes 28.
        return (int) ((dp * resources.getDisplayMetrics().density) + 0.5f);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        waveColor = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        minRadius = dpToPx(getContext(), 4f);
        maxRadius = dpToPx(getContext(), 14f);
        duration = 500;
        delay = 1500;
        waves = new ArrayList();
        strokeWidth = dpToPx(getContext(), 1f);
        paint = new Paint();

        // The coded defaults above are overridden by XML attributes when present, and the
        // TypedArray must be recycled once it has been read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WaveView, defStyleAttr, 0);
        waveColor = a.getColor(R.styleable.WaveView_waveColor, ContextCompat.getColor(context, R.color.colorPrimary));
        minRadius = (int) a.getDimension(R.styleable.WaveView_minRadius, minRadius);
        maxRadius = (int) a.getDimension(R.styleable.WaveView_maxRadius, maxRadius);
        strokeWidth = (int) a.getDimension(R.styleable.WaveView_waveStrokeWidth, strokeWidth);
        duration = a.getInt(R.styleable.WaveView_waveDuration, 500);
        delay = a.getInt(R.styleable.WaveView_waveDelay, 1500);
        paint.setColor(waveColor);
        a.recycle();
    }

    public final class Wave {
        public float percent;
        /**
         * ObjectAnimator sets "percent" by calling setPercent by name, so each animation frame
         * goes through that setter.
         */
        public final ObjectAnimator animator = ObjectAnimator.ofFloat(this, "percent", new float[] { 0.0f, 1.0f });
        public boolean spawned;

        public Wave() {
            animator.setInterpolator(new LinearInterpolator());
            // The ring's lifetime is delay, not duration; duration only sets how far a ring gets
            // before the next one starts.
            animator.setDuration(delay);

            animator.start();

            animator.addListener(new WaveRemoveListener(this));
        }

        public final WaveView getView() {
            return WaveView.this;
        }

        public final float getRadius() {
            // This interpolates linearly between the radii. With min 8, max 28 and percent 0.5,
            // the radius is 8 + 0.5 * 20 = 18.
            return minRadius + percent * (maxRadius - minRadius);
        }

        public final int getAlpha() {
            // Fades from opaque to clear as the ring grows; at percent 0.25 the alpha is 255 *
            // 0.75 = 191.25, cast to 191.
            return (int) (255 * (1 - percent));
        }

        public final void cancel() {
            animator.cancel();
        }

        @Keep
        public final void setPercent(float percent) {
            this.percent = percent;
            // 进度达到间隔比例时启动下一圈波纹
            if (running) {
                // Integer division would give 0 here, so the cast to float is needed. spawned
                // makes sure each ring starts at most one successor even though this runs on every
                // later frame.
                if (percent >= (float)duration / delay) {
                    if(!spawned) {
                        waves.add(new Wave());
                        spawned = true;
                    }
                }
            }
            invalidate();
        }
    }
}
