/*
 * Wraps an ad's content view in a transparent RelativeLayout and draws a round close button over
 * its top-right corner, with layout and timing options read from the inherited PropertyMap.
 * display() lays out the content and posts a visibility check. Once the overlay is on screen, that
 * check reveals it, with an optional slide or flip, and fires the show listener. The button then
 * counts down through CloseCountdownTimer while taps on it and its container are swallowed. When
 * the countdown ends, or at once without closeButtonDelay, it becomes an "X" whose tap clears the
 * views and notifies the click listener. setContentView must come before display; after
 * clearViews, display, animateIn and showWhenVisible return early.
 */
package ad.render.video;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.LayoutDirection;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class AdCloseOverlay extends PropertyMap {
    public final int defaultPaddingX = 14;
    public final int defaultPaddingY = 14;
    public RelativeLayout rootLayout;
    public RelativeLayout closeContainer;
    /**
     * The current countdown; createCountdown cancels any earlier timer before replacing it, and
     * cancelPending sets this back to null.
     */
    public CountDownTimer countdown;
    public DismissListener dismissListener;
    public ShowListener showListener;
    public View contentView;
    public TextView closeButton;
    /**
     * Whole seconds remaining, rounded up on each tick by CloseCountdownTimer; startCountdown
     * restarts from this value and makeCloseButton sets it to 0.
     */
    public int secondsLeft;
    public ClickListener clickListener;
    /**
     * Pending task that adds the button after closeButtonAppearanceDelay, kept so cancelPending
     * can remove it from the layout's queue.
     */
    public CloseButtonRunnable closeButtonReveal;
    /**
     * Seconds already drawn on the button, so each value is drawn and pulsed only once although
     * the timer ticks every 250 ms; reset when a countdown finishes.
     */
    public ArrayList<Integer> shownSeconds = new ArrayList<>();
    public Context context;
    /**
     * Run by runFallback; null until setFallback is called.
     */
    public Runnable fallback;

    public AdCloseOverlay(Context context) {
        // Keeps only the application context, and every view built here is created from it.
        this.context = context.getApplicationContext();
        rootLayout = new RelativeLayout(this.context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Forces left-to-right so that the right and end edges are the same, keeping the
            // button at the right even in right-to-left locales.
            rootLayout.setLayoutDirection(LayoutDirection.LTR);
        }
    }

    /**
     * Base size in dp, scaled by density in dpToPx and cut to 70% for MRAID and VAST ads in
     * buildViews.
     */
    public final int getCloseButtonSizeDp() {
        return 21;
    }

    public View getView() {
        return rootLayout;
    }

    /**
     * Stops the countdown and removes a queued button reveal; each step checks for null, so
     * repeated calls change nothing more.
     */
    public void cancelPending() {
        if (countdown != null) {
            countdown.cancel();
            countdown = null;
        }

        if (rootLayout != null)
            rootLayout.removeCallbacks(closeButtonReveal);
    }

    /**
     * Drops every view reference and the context, removing the content's children if it is a
     * ViewGroup. A countdown still running afterwards has no effect, since onTick and
     * makeCloseButton check closeButton for null.
     */
    public void clearViews() {
        closeButton = null;
        closeContainer = null;

        if (contentView != null && contentView instanceof ViewGroup)
            ((ViewGroup) contentView).removeAllViews();

        contentView = null;
        rootLayout = null;
        context = null;
    }

    /**
     * Returns at once once clearViews has run.
     */
    public void display() {
        if (rootLayout == null)
            return;

        // Padding defaults to 0 when the option is absent; paddingX goes to both left and right,
        // paddingY to top and bottom.
        int paddingY = 0;
        if (hasInt("paddingY"))
            paddingY = getInt("paddingY");

        int paddingX = 0;
        if (hasInt("paddingX"))
            paddingX = getInt("paddingX");

        // Removes earlier children first so that repeated calls do not stack views.
        rootLayout.removeAllViews();

        // With rotate set, the layout stays invisible until RotationAnimatorListener shows it as
        // the animation starts.
        if (isFlag("rotate"))
            rootLayout.setVisibility(View.INVISIBLE);

        rootLayout.setPadding(paddingX, paddingY, paddingX, paddingY);
        rootLayout.setBackgroundColor(Color.TRANSPARENT);
        // Content sits at index 0 so the close container, added at index 1, is drawn above it.
        rootLayout.addView(contentView, 0);

        // Posted so the first visibility check runs after this pass; DelayedShowRunnable then
        // retries every 1500 ms until the layout is on screen.
        rootLayout.post(new DelayedShowRunnable(this));

        // Must run before the container is added below, because it creates closeButton and
        // closeContainer and sets the content's layout params.
        buildViews();

        // Without the closeButton flag the button is still built but never added to the layout.
        if (isFlag("closeButton")) {
            // Either waits closeButtonAppearanceDelay ms and then adds the button and starts its
            // countdown, or does both right away.
            if (hasInt("closeButtonAppearanceDelay")) {
                closeButtonReveal = new CloseButtonRunnable();
                rootLayout.postDelayed(closeButtonReveal, getInt("closeButtonAppearanceDelay"));
            } else {
                startCloseCountdown();
                rootLayout.addView(closeContainer, 1);
            }
        }
    }

    public void setContentView(View view) {
        contentView = view;
    }

    /**
     * Divides by the ratio dpi/160 and truncates. For example, 300 px at 480 dpi gives 300 / 3 =
     * 100 dp. A densityDpi of 0 is rebuilt from density, so 2.0 gives 320. Reads the content
     * view's resources, so setContentView must come first.
     */
    public int pxToDp(int px) {
        DisplayMetrics displayMetrics = contentView.getResources().getDisplayMetrics();
        int dpi = displayMetrics.densityDpi;

        if (dpi == 0) {
            dpi = (int) (displayMetrics.density * 160f);
        }

        return (int) (px / (dpi / 160f));
    }

    /**
     * Scales by the context's display density and truncates the float; for example, 21 dp at
     * density 2.75 gives 57.75, so 57 px.
     */
    public final int dpToPx(int dp) {
        Resources r = context.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    /**
     * Builds the button and its container from one base size s: the button is 2s square, the
     * container 3s square, and the content gets s margins unless a margins option exists. Calling
     * it again replaces the earlier button and container.
     */
    public final void buildViews() {
        closeButton = new TextView(context);
        closeContainer = new RelativeLayout(context);

        int closeButtonSize = dpToPx(getCloseButtonSizeDp());

        // The compound assignment truncates back to an int, so 57 px becomes 39.
        if (isFlag("mraidAd") || isFlag("vastAd"))
            closeButtonSize *= 0.7F;

        closeButton.setTextColor(Color.WHITE);
        // Anchored top right, and also at the end on API 17+, which the forced left-to-right
        // direction makes the same edge.
        RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(closeButtonSize * 2, closeButtonSize * 2);
        btnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            btnParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        }

        btnParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeButton.setLayoutParams(btnParams);
        closeButton.setGravity(Gravity.CENTER);
        closeButton.setTypeface(closeButton.getTypeface(), Typeface.BOLD);
        applyGradient(new int[]{Color.LTGRAY, Color.DKGRAY});
        // Until the countdown ends, taps on the button do nothing.
        closeButton.setOnClickListener(new IdleClickListener(this));

        //take care of the overlap
        closeContainer.setOnClickListener(new SilentClickListener(this));


        // The container is 3s square against the button's 2s, so it also catches taps in a band
        // around the button.
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(closeButtonSize * 3, closeButtonSize * 3);
        containerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        containerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            containerParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            containerParams.addRule(RelativeLayout.RIGHT_OF, Gravity.END);
        }

        closeContainer.setLayoutParams(containerParams);
        closeContainer.addView(closeButton);

        RelativeLayout.LayoutParams params;

        // MRAID and VAST content fills the layout; other content takes only the height it needs.
        if (isFlag("mraidAd") || isFlag("vastAd"))
            params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        else
            params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Only the presence of the margins key is tested, never its value; without it the content
        // is inset by s on every side.
        if (!hasInt("margins"))
            params.setMargins(closeButtonSize, closeButtonSize, closeButtonSize, closeButtonSize);

        contentView.setLayoutParams(params);
    }

    public View getCloseContainer() {
        return closeContainer;
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Builds a fresh timer from secondsLeft, so 3 seconds left gives a 3000 ms countdown.
     */
    public void startCountdown() {
        createCountdown(secondsLeft * 1000);
        countdown.start();
    }

    /**
     * Stops ticking but keeps the timer and secondsLeft, so a later startCountdown resumes from
     * the last second shown.
     */
    public void cancelCountdown() {
        if (countdown != null)
            countdown.cancel();
    }

    /**
     * closeButtonDelay is in milliseconds; without it the button becomes an X at once and the
     * dismiss listener fires.
     */
    public final void startCloseCountdown() {
        if (hasInt("closeButtonDelay")) {
            createCountdown(getInt("closeButtonDelay"));
            countdown.start();
        } else
            makeCloseButton();
    }

    /**
     * Paints the button as an oval with a top-to-bottom gradient of the given colors, a 6 px white
     * ring and alpha 230 out of 255; closeButton must already exist.
     */
    public final void applyGradient(int[] colors) {
        GradientDrawable drawable = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                colors);
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setStroke(6, Color.WHITE);
        drawable.setAlpha(230);
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            closeButton.setBackground(drawable);
        else
            closeButton.setBackgroundDrawable(drawable);

    }

    /**
     * Turns the button into a working close control and returns early if clearViews has run. The
     * button's listener becomes CloseClickListener and the container's is set to null. The dismiss
     * listener is then fired when closing becomes possible, not when the overlay closes.
     */
    public final void makeCloseButton() {
        if (this.closeButton == null)
            return;

        this.secondsLeft = 0;
        this.closeButton.setText("X");
        this.applyGradient(new int[]{Color.DKGRAY, Color.BLACK});
        closeButton.setOnClickListener(null);
        closeContainer.setOnClickListener(null);
        closeButton.setOnClickListener(new CloseClickListener(this));

        if (dismissListener != null)
            dismissListener.onDismiss();
    }

    /**
     * Without rotate, shows the layout and fires the show listener right away. With rotate on API
     * 16+, the show listener fires from RotationAnimatorListener when the animation ends.
     */
    public final void animateIn() {
        if (rootLayout == null)
            return;

        if (!isFlag("rotate")) {
            rootLayout.setVisibility(View.VISIBLE);
            fireShowListener();
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ObjectAnimator flipAnimator;
            if (isFlag("mraidAd")) {
                // MRAID ads slide in from one full width to the right, e.g. from 1080 px to 0,
                // over 800 ms.
                flipAnimator = ObjectAnimator.ofFloat(rootLayout, "translationX", rootLayout.getWidth(), 0.0f);
                flipAnimator.setDuration(800);
            } else {
                // Other ads start edge-on at 270 degrees and turn the last quarter to face the
                // viewer over 1200 ms.
                flipAnimator = ObjectAnimator.ofFloat(rootLayout, "rotationY", 270.0f, 360.0f);
                flipAnimator.setDuration(1200);
            }

            flipAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            flipAnimator.addListener(new RotationAnimatorListener(this));
            flipAnimator.start();
        }
    }

    public final void fireShowListener() {
        if (showListener != null)
            showListener.onShown();
    }

    /**
     * Starts animateIn once any part of the layout is on screen. Otherwise it checks again after
     * iteration ms on a Handler bound to the calling thread's looper. It passes the same value on,
     * so the spacing stays fixed and checks go on until the layout is visible or clearViews runs.
     */
    public final void showWhenVisible(int iteration) {
        if (rootLayout == null)
            return;

        Rect possibleVisibleRect = new Rect();
        rootLayout.getHitRect(possibleVisibleRect);

        // getLocalVisibleRect overwrites the hit rect and returns false when no part of the layout
        // is visible.
        if (rootLayout.getLocalVisibleRect(possibleVisibleRect)) {
            animateIn();
        } else {
            Handler handler = new Handler();
            handler.postDelayed(new DelayedCheckRunnable(this, iteration), iteration);
        }
    }

    /**
     * Replaces any running countdown with one that ticks every 250 ms, so each whole second is
     * seen about four times; the new timer is not started here.
     */
    public final void createCountdown(long millis) {
        if (countdown != null)
            countdown.cancel();

        countdown = new CloseCountdownTimer(this, millis, 250);
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setShowListener(ShowListener showListener) {
        this.showListener = showListener;
    }

    public void setClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * The ad's interstitial and in-feed renderers name the show listener after what it starts.
     */
    public void setSessionStartListener(ShowListener listener) {
        setShowListener(listener);
    }

    /**
     * Same as setShowListener: the listener runs once the overlay is revealed and any animation
     * has ended.
     */
    public void setExposureCallback(ShowListener listener) {
        setShowListener(listener);
    }

    /**
     * Same as setClickListener: the listener runs after the X is tapped and the views are cleared.
     */
    public void setHideCallback(ClickListener listener) {
        setClickListener(listener);
    }

    /**
     * What replaces the ad when it cannot be shown as it is (see runFallback).
     */
    public void setFallback(Runnable fallback) {
        this.fallback = fallback;
    }

    /**
     * Does nothing when no fallback has been set.
     */
    public void runFallback() {
        if (fallback != null) {
            fallback.run();
        }
    }

    /**
     * The close button's container, which is drawn over the content.
     */
    public View getOverlayView() {
        return getCloseContainer();
    }

    /**
     * Called from makeCloseButton when the button becomes usable.
     */
    public abstract static class DismissListener {
        public abstract void onDismiss();
    }

    /**
     * Called by CloseClickListener after clearViews.
     */
    public abstract static class ClickListener {
        public abstract void onCloseClick();
    }

    /**
     * Called when the overlay is revealed, either at once or after the rotate animation ends.
     */
    public abstract static class ShowListener {
        public abstract void onShown();
    }

    /**
     * Runs after closeButtonAppearanceDelay. It starts the countdown before adding the container,
     * so with no closeButtonDelay the button is already an X when it appears.
     */
    private class CloseButtonRunnable implements Runnable {
        @Override
        public void run() {
            startCloseCountdown();

            if (rootLayout != null) {
                rootLayout.addView(closeContainer, 1);
                rootLayout.removeCallbacks(closeButtonReveal);
            }
        }
    }
}
