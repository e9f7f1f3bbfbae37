/*
 * Plays a staged "black hole" animation around a list of package names. setIcons stores the names
 * and starts a scale-in of the whole view; startRotation turns the circle and spins the inner
 * image; startIconAnimations adds one icon per name to a container and moves each one along an
 * angle-driven path; runScaleOutAnimation shrinks and fades everything out. Each stage is given a
 * listener object built around this view, and the stage methods are public so they can be called
 * from outside. When there are no names, startIconAnimations goes straight to the scale-out.
 */
package com.briveto.batterymodule.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.InstalledApps;
import core.base.AppLog;
import app.core.battery.widget.ScaleInListener;
import app.core.battery.widget.IconsFlyListener;
import app.core.battery.widget.ScaleOutListener;
import app.core.battery.widget.IconUpdateListener;
import app.core.battery.widget.IconAnimatorListener;
import app.core.battery.widget.AngleEvaluator;
import app.core.battery.widget.AngleValue;
import app.common.DimensionUtils;
import app.common.ScreenUtils;

import com.briveto.batterymodule.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BlackHoleView extends ConstraintLayout {

    public ImageView circleView;
    public ImageView rotateImageView;
    public AnimatorSet scaleInSet;
    public AnimatorSet rotateSet;
    public AnimatorSet scaleOutSet;
    public AnimatorSet flyInSet;
    public int screenWidth;
    public int screenHeight;
    public FrameLayout iconContainer;
    public int viewHeight;
    public int viewWidth;
    /**
     * Filled by setIcons as a cleared-and-refilled copy, so later changes to the caller's list do
     * not reach it.
     */
    public List<String> packageNames = new ArrayList<>();
    public Random random = new Random();
    public boolean loading;
    public AnimationListener animationListener;
    /**
     * Null until the first startIconAnimations call that has names; once set, later calls return
     * at once, so the icons fly only once per view.
     */
    public List<Animator> animators;
    /**
     * Set to the full number of names, including null entries that get no icon.
     */
    public int remainingCount = 0;

    public BlackHoleView(@NonNull Context context) {
        this(context, null);
    }

    public BlackHoleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,-1);
    }

    public BlackHoleView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated in the constructor, so the child views exist for views created in
        // code as well as from XML.
        initViews();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.battery_saver_blackhole_view, this);
        circleView = findViewById(R.id.battery_saver_blackhole_circle);
        rotateImageView = findViewById(R.id.battery_saver_blackhole_rotate_img);
        iconContainer = findViewById(R.id.clean_apps_icon_container);
        screenWidth = ScreenUtils.getScreenWidth(getContext());
        screenHeight = ScreenUtils.getScreenHeight(getContext());

    }

    /**
     * Each call replaces the stored names and restarts the scale-in of the whole view from 30%
     * size and full transparency.
     */
    public void setIcons(List<String> iconNames){
        loading = true;
        packageNames.clear();
        packageNames.addAll(iconNames);
        AnimatorSet animatorSet = startScaleIn(new ScaleInListener(this));
        animatorSet.start();
    }

    /**
     * Builds but does not start the set; the 300 ms duration is set on the set, so it applies to
     * all three animators.
     */
    public final AnimatorSet startScaleIn(AnimatorListenerAdapter startAdapter) {
        scaleInSet = new AnimatorSet();
        //缩小放大效果
        ObjectAnimator inScaleXAnim = ObjectAnimator.ofFloat(this, "scaleX", 0.3f, 1f);
        ObjectAnimator inScaleYAnim = ObjectAnimator.ofFloat(this, "scaleY", 0.3f, 1f);
        ObjectAnimator inAlphaAnim = ObjectAnimator.ofFloat(this, "alpha", 0.f, 1f);

        scaleInSet.setDuration(300);
        scaleInSet.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleInSet.playTogether(inScaleXAnim, inScaleYAnim ,inAlphaAnim);
        scaleInSet.addListener(startAdapter);
        return scaleInSet;
    }

    /**
     * Unlike the other builders, this one starts its set itself. The circle turns from 180° to
     * 360° after 50 ms and carries the caller's listener. The inner image fades in from 300 ms and
     * begins an endless linear spin at 500 ms, so the set does not finish on its own.
     */
    public final AnimatorSet startRotation(AnimatorListenerAdapter startAdapter) {
        rotateSet = new AnimatorSet();

        ObjectAnimator circleAnim = ObjectAnimator.ofFloat(circleView, "rotation", 180, 360);
        circleAnim.setDuration(350);
        circleAnim.setStartDelay(50);
        circleAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        circleAnim.addListener(startAdapter);

        ObjectAnimator fadeInAnim = ObjectAnimator.ofFloat(rotateImageView, "alpha", 0f, 1f);
        fadeInAnim.setDuration(300);
        fadeInAnim.setStartDelay(300);
        fadeInAnim.setInterpolator(new AccelerateInterpolator());

        ObjectAnimator spinAnim = ObjectAnimator.ofFloat(rotateImageView, "rotation", 0, 360);
        spinAnim.setDuration(500);
        spinAnim.setStartDelay(500);
        spinAnim.setRepeatCount(ObjectAnimator.INFINITE);
        spinAnim.setRepeatMode(ObjectAnimator.RESTART);
        spinAnim.setInterpolator(new LinearInterpolator());

        rotateSet.playTogether(circleAnim, spinAnim, fadeInAnim);
        rotateSet.start();

        return rotateSet;
    }

    public final void runScaleOutAnimation(){
        AnimatorSet animatorSet = createScaleOut(new ScaleOutListener(this));
        animatorSet.start();
    }

    /**
     * Over 300 ms the image shrinks to half size and fades out, then the whole view fades out. The
     * caller's listener is on that last fade, which has no duration set and so uses the animator
     * default, so its end callback comes after the view itself has faded.
     */
    public final AnimatorSet createScaleOut(AnimatorListenerAdapter adapter){
        scaleOutSet = new AnimatorSet();
        //缩小
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(rotateImageView, "scaleX", 1.0f, 0.5f);
        scaleXAnim.setDuration(300);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(rotateImageView, "scaleY", 1.0f, 0.5f);
        scaleYAnim.setDuration(300);

        ObjectAnimator imageFadeAnim = ObjectAnimator.ofFloat(rotateImageView,"alpha",1.0f,0.f);
        imageFadeAnim.setDuration(300);

        ObjectAnimator viewFadeAnim = ObjectAnimator.ofFloat(this,"alpha",1.0f,0.f);
        viewFadeAnim.setStartDelay(300);
        viewFadeAnim.setInterpolator(new AccelerateInterpolator());
        viewFadeAnim.addListener(adapter);

        scaleOutSet.playTogether(scaleXAnim, imageFadeAnim,scaleYAnim, viewFadeAnim);
        return scaleOutSet;
    }

    public final void startIconAnimations(){
        if(packageNames.isEmpty()){
            runScaleOutAnimation();
            return;
        }
        if (animators != null){
            return;
        }
        animators = new ArrayList<>();
        flyInSet = new AnimatorSet();
        remainingCount = packageNames.size();
        AppLog.log("tag","ads---最大数量"+remainingCount);
        // Null names are skipped but keep their index, so later icons still get delays based on
        // their position in the list.
        for (int i = 0; i < packageNames.size(); i++) {
            String name = packageNames.get(i);
            if(name == null){
                continue;
            }
            ImageView imageView = new ImageView(getContext());
            // Each icon is a 28 dp square.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(getContext(),28.0F),DimensionUtils.dpToPx(getContext(),28.0F));
            imageView.setLayoutParams(params);
            imageView.setImageDrawable(InstalledApps.INSTANCE.getAppIcon(getContext(),packageNames.get(i)));
            imageView.setVisibility(INVISIBLE);
            iconContainer.addView(imageView);
            ValueAnimator iconAnimator = createIconAnimator(imageView);
            iconAnimator.setDuration(1500);
            // The delay is 800 ms plus i × 100 ms times a random factor of 1 to 3. The icon at i=2
            // starts after 1000, 1200 or 1400 ms, and the icon at i=0 always starts at 800 ms.
            iconAnimator.setStartDelay((random.nextInt(3) + 1) *  i*100 + 800);
            animators.add(iconAnimator);
        }

        // All icon animators share one set so a single listener follows the whole fly-in; the set
        // ends once the icon with the latest start delay finishes its 1500 ms run.
        flyInSet.playTogether(animators);
        flyInSet.start();
        flyInSet.addListener(new IconsFlyListener(this));
    }



    /**
     * Computes r as the distance from the centre (half the screen width, half the view height) to
     * the point (0, viewHeight/2 − 100). That point is 100 px above the centre, so r =
     * sqrt((screenWidth/2)² + 100²); on a 1080 px wide screen that is sqrt(540² + 100²) ≈ 549. The
     * angle animates from a random start through 270° more, and the update listener receives r and
     * the icon.
     */
    public final ValueAnimator createIconAnimator(ImageView target){
        //半径（图标飞出的距离）
        int tempHeight =  viewHeight / 2 - 100;

        //圆心的位置
        float ox = screenWidth / 2;
        // viewHeight cancels out of vecY below (always -100), so r depends only on the screen
        // width.
        float oy = viewHeight / 2 ;

        //随机角度
        int angle = random.nextInt(360);

        float vecX = 0 - ox;
        float vecY = tempHeight - oy;

        //a,b两个相交点坐标求边长
        float r = (float)Math.sqrt(Math.abs(vecX) * Math.abs(vecX) + Math.abs(vecY) * Math.abs(vecY));
        ValueAnimator animator = ValueAnimator
                .ofObject(new AngleEvaluator(),new AngleValue(angle),new AngleValue(angle + 270));
        animator.addUpdateListener(new IconUpdateListener(this, r, target));
        animator.addListener(new IconAnimatorListener(this, target, animator));
        return animator;
    }

    /**
     * Only stores the listener in the public field.
     */
    public void setOnAnimationListener(AnimationListener listener){
        this.animationListener = listener;
    }

    public interface AnimationListener{
        /**
         * 进度回调
         */
        void onProgress(int percent);

        /**
         * 结束回调
         */
        void onFinish();
    }
}
