/*
 * Wires up five image children once inflation finishes. It builds an animator set over the first
 * four images and a fade animator for the fifth, and both start from an offset equal to the sum of
 * two dimension resources. Detaching the view from its window cancels the set.
 */
package com.module.notifymodule.utilsother;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import androidx.percentlayout.widget.PercentRelativeLayout;

import app.module.notify.view.NotifyAnimUtils;

import com.module.notifymodule.R;

public class NotifyLayout extends PercentRelativeLayout {

    /**
     * These are null until onFinishInflate has run, and they are never looked up again afterwards.
     */
    public ImageView oneImg;
    public ImageView twoImg;
    public ImageView threeImg;
    public ImageView fourImg;
    public ImageView fiveImg;

    /**
     * 当前是否正在动画
     */
    public boolean isAnimating;

    public AnimatorSet animatorSet;
    public ObjectAnimator objectAnimator;

    public NotifyLayout(Context context) {
        super(context);
    }

    public NotifyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(11)
    public NotifyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void initViews() {
        oneImg = findViewById(R.id.notify_one_img);
        twoImg = findViewById(R.id.notify_two_img);
        threeImg = findViewById(R.id.notify_three_img);
        fourImg = findViewById(R.id.notify_four_img);
        fiveImg = findViewById(R.id.notify_five_img);

        // The sum of two dimensions, already converted to pixels by getDimension. Both animators
        // get the same value.
        float from = getContext().getResources().getDimension(R.dimen.layout_dimens_24) + getContext().getResources().getDimension(R.dimen.layout_dimens_2);

        animatorSet = NotifyAnimUtils.createSetAnimator(oneImg,twoImg,threeImg,fourImg,from);
        objectAnimator = NotifyAnimUtils.createFadeAnimator(fiveImg,500,1000,from,0,0,1);
        // An accelerating curve, so the fifth image's fade starts slowly and speeds up.
        objectAnimator.setInterpolator(new AccelerateInterpolator());
    }

    /**
     * Clears the flag and cancels only animatorSet; objectAnimator is not passed to cancel here.
     */
    public void stopAnimation() {
        isAnimating = false;
        NotifyAnimUtils.cancel(animatorSet);
    }

    @Override public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    /**
     * Children exist only after inflation, so looking them up in a constructor would return null.
     */
    @Override public void onFinishInflate() {
        super.onFinishInflate();

        // init views
        initViews();
    }

    @Override public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

    }
}
