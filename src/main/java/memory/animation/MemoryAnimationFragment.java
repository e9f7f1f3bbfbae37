/*
 * Plays the memory scan animation as a chain of steps: a count-down from the number given to
 * showCount down to zero, a circle colour fade to green, a slide of the bottom container, then an
 * exit move that ends on the activity's result screen. Each step is started by a listener on the
 * previous animator (CountAnimatorListener, HintAnimatorListener, ExitAnimatorListener), and those
 * listeners work through this fragment's public fields. showCount sets both count and circleView,
 * so it has to run before animateCount, animateBackgroundColor and startExitAnimation read them.
 * The exit set is kept in animatorSet so onDestroy can cancel it; the other animators go into the
 * inherited animators list.
 */
package memory.animation;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.module.memoryscan.R;
import com.module.memoryscan.ui.main.MemoryScanActivity;

import app.common.DimensionUtils;
import com.app.base.ui.mvp.BaseFragment;

public class MemoryAnimationFragment extends BaseFragment<MemoryAnimationPresenterImpl> implements
        MemoryAnimationView {

    public ConstraintLayout rootLayout;
    public LinearLayout bottomContainer;
    public TextView mainText;
    public TextView rightTopText;
    public TextView bottomText;

    public LottieAnimationView lottieView;

    /**
     * Set by showCount. If animateCount reads it before showCount has run, the count-down goes
     * from 0 to 0.
     */
    public int count = 0;
    /**
     * Holds only the set from startExitAnimation, so onDestroy can cancel it.
     */
    public AnimatorSet animatorSet;

    public View circleView;
    /**
     * Holds a colour resource id, not a colour value; animateBackgroundColor resolves it with
     * getResources().getColor.
     */
    public int startColor = 0;

    /**
     * Milliseconds. The colour fade uses colorDuration alone, while the count-down lasts
     * colorDuration + textDuration, which is 4000 ms with these values.
     */
    public int colorDuration = 2000;
    public int textDuration = 2000;

    // Moves the lottie view up and to the right while fading it and the circle out
    public void startExitAnimation(LottieAnimationView lottie) {

        // The offsets are added to the current translation, so the move is relative: a view at
        // (10, 0) ends at (410, -400).
        float startX = lottie.getTranslationX();
        float startY = lottie.getTranslationY();
        this.animatorSet = new AnimatorSet();
        ObjectAnimator moveRight = ObjectAnimator.ofFloat(lottie, "translationX",
                startX, startX + 400.0F);
        moveRight.setDuration(600L);
        ObjectAnimator moveUp = ObjectAnimator.ofFloat(lottie, "translationY",
                startY, startY - 400.0F);
        moveUp.setDuration(600L);
        ObjectAnimator lottieFade = ObjectAnimator.ofFloat(lottie, "alpha",
                1.0F, 0.0F);
        lottieFade.setDuration(300L);
        // With a 700 ms delay and 300 ms duration, the lottie fade ends at 1000 ms, after the 600
        // ms moves. The set ends when its last child ends, so ExitAnimatorListener fires at about
        // 1000 ms.
        lottieFade.setStartDelay(700L);
        ObjectAnimator circleFade = ObjectAnimator.ofFloat(this.circleView, "alpha",
                1.0F, 0.0F);
        circleFade.setDuration(500L);
        this.animatorSet.playTogether(moveRight, moveUp, lottieFade, circleFade);
        animatorSet.addListener(new ExitAnimatorListener(this));

        this.animatorSet.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field stays null until startExitAnimation has run at least once.
        if (this.animatorSet != null) {
            this.animatorSet.cancel();
        }

    }

    @Override
    public MemoryAnimationPresenterImpl createPresenter() {
        return new MemoryAnimationPresenterImpl();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_memory_animation;
    }


    @Override
    public void initView(View v) {
        super.initView(v);

        rootLayout = v.findViewById(R.id.memory_animation_bc);
        bottomContainer = v.findViewById(R.id.containerBottom);
        mainText = v.findViewById(R.id.textMain);
        rightTopText = v.findViewById(R.id.textRightTop);
        bottomText = v.findViewById(R.id.textBottom);

        lottieView = v.findViewById(R.id.lottie_memory_view);

    }

    @Override
    public void initData() {
        // The toolbar and status bar are styled only when the host is MemoryScanActivity; in any
        // other host, the animations still start.
        if(context instanceof MemoryScanActivity) {
            ((MemoryScanActivity) context).toolbar.setNavigationIcon(R.mipmap.ic_back_img);
            ((MemoryScanActivity) context).toolbar.setTitleTextColor(getResources().getColor(R.color.common_eighty_seven_black));
            ((MemoryScanActivity) context).setStatusBarColor(R.color.white);
        }
        lottieView.playAnimation();
        // Starts the chain; every later step is started by an animator listener, not from here.
        animateCount();
    }

    @Override
    public void showCount(int count) {
        this.count = count;
        // circleView is looked up here rather than in initView, so it stays null until the
        // presenter calls showCount.
        circleView = getView().findViewById(R.id.circle_view_bg);
        // More than six items start the circle red, otherwise yellow
        if (count > 6) {
            circleView.setBackgroundColor(getResources().getColor(R.color.memory_red));
            // Keeps the same resource the circle was painted with, so the green fade starts from
            // the colour already on screen.
            startColor = R.color.memory_red;
        } else {
            circleView.setBackgroundColor(getResources().getColor(R.color.memory_yellow));
            startColor = R.color.memory_yellow;
        }
    }

    public final void animateContainerTranslation() {
        // Slides the container up by 50 dp converted to pixels for this context. The 1000 ms slide
        // hands over to HintAnimatorListener when it ends.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(bottomContainer,
                "translationY", new float[]{0f, -DimensionUtils.dpToPx(context, 50f)});
        objectAnimator.setDuration(1000L);

        objectAnimator.addListener(new HintAnimatorListener(this));

        objectAnimator.start();
        animators.add(objectAnimator);
    }

    public final void animateBackgroundColor() {
        // These are two packed ARGB ints; the ArgbEvaluator set below blends each channel, so the
        // circle passes through real in-between colours instead of arbitrary integer steps.
        ValueAnimator colorAnimation = ValueAnimator.ofInt(getResources().getColor(startColor),
                getResources().getColor(R.color.memory_green));
        colorAnimation.setDuration(colorDuration);
        colorAnimation.setEvaluator(new ArgbEvaluator());

        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animator) {
                int normalColor = ((Integer)animator.getAnimatedValue()).intValue();
                circleView.setBackgroundColor(normalColor);
            }
        });
        colorAnimation.start();
        animators.add(colorAnimation);
    }

    public final void animateCount() {
        // Runs from count down to 0. For example, count 10 passes through 10 to 0 over 4000 ms,
        // and the default accelerate-decelerate interpolator makes the middle numbers change
        // fastest.
        ValueAnimator countAnimator = ValueAnimator.ofInt(count, 0);
        countAnimator.setDuration(colorDuration + textDuration);

        countAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int)animation.getAnimatedValue();
                mainText.setText(value + "");
                // 0 and 1 take the single hint; anything above 1 takes the plural one.
                if (1 == value || value == 0)
                    rightTopText.setText(getString(R.string.memory_hint_single));
                else
                    rightTopText.setText(getString(R.string.memory_hint));
            }
        });

        countAnimator.addListener(new CountAnimatorListener(this));
        // The 1200 ms delay lets the lottie animation started in initData run on its own before
        // the numbers begin to change.
        countAnimator.setStartDelay(1200);
        countAnimator.start();
        animators.add(countAnimator);
    }
}
