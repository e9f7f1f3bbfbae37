/*
 * Runs the end page. It styles the host toolbar, fills foreground and background copies of the
 * title and description, and plays a chained icon animation at once. About 1.25 s in, a handler
 * message recolours the toolbar, status bar and foreground texts. At 1.2 s another message starts
 * the entry, which slides each foreground text onto its background twin. When the description
 * slide ends, TransitionEndListener fades in the background icon and title, reveals the ad
 * container and asks the host to show an ad. Every AnimatorSet goes into animatorSets so
 * onDestroyView can detach and cancel it along with the pending messages.
 */
package app.charge.endpage;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.core.base.event.EventBus;
import com.app.base.ui.mvp.BaseFragment;
import app.util.UiHandler;
import com.common.module.event.EndPageEvent;

import com.briveto.comm.R;
import com.briveto.comm.end.model.EndViewModel;
import com.briveto.comm.ui.BaseResultActivity;

import java.util.ArrayList;
import java.util.List;

public class EndFragment extends BaseFragment<EndFragmentPresenter> implements EndView, EntryPlayable {

    public EndViewModel viewModel;

    public TextView foregroundDesTv;
    public TextView foregroundTitleTv;
    public ImageView foregroundIconImg;
    public ImageView foregroundIconBgImg;

    public TextView backgroundDesTv;
    public TextView backgroundTitleTv;
    public ImageView backgroundIconImg;

    public FrameLayout adContainer;

    /**
     * Collects every set built here, started or not, so teardown can reach each one.
     */
    public List<AnimatorSet> animatorSets = new ArrayList<>();

    /**
     * Set only after playTextTransition returns without throwing. A failed attempt leaves it false
     * so a later call retries, while a successful run turns further calls into no-ops.
     */
    public boolean entryStarted = false;

    /**
     * Exposes the handler field from BaseFragment to the listeners, which post message 8193
     * through it.
     */
    public UiHandler getUiHandler() {
        return handler;
    }

    @Override
    public void runEntryAnimation() {
        // Returns early for a detached fragment or after a successful run, so the text transition
        // is built at most once.
        if (isDetached() || entryStarted) {
            return;
        }
        try {
            playTextTransition();
            entryStarted = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both delayed messages are removed so handleMessage cannot touch the activity or the
        // released views after teardown.
        Handler handler = getUiHandler();
        if (handler != null) {
            handler.removeMessages(74565);
            handler.removeMessages(8193);
        }
        // Listeners are removed before cancel because cancelling an AnimatorSet calls
        // onAnimationEnd. That would otherwise start the next set in a chain, post 8193 again or
        // run TransitionEndListener.
        for (AnimatorSet animatorSet : animatorSets) {
            if (animatorSet != null) {
                animatorSet.removeAllListeners();
                animatorSet.cancel();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.end_two_fragment;
    }

    @Override
    public void initView() {
        // Without arguments or that key, viewModel stays null and bindTexts leaves the texts as
        // laid out. The toolbar casts below have no instanceof check, so the host must be a
        // BaseResultActivity here.
        Bundle bundle = getArguments();
        if (bundle != null) {
            viewModel = bundle.getParcelable("EXTRA_ENDVIEW_MODEL");
        }
        ((BaseResultActivity) activity).toolbar.setNavigationIcon(R.mipmap.ic_back_img);
        ((BaseResultActivity) activity).toolbar.setTitleTextColor(ContextCompat.getColor(activity, R.color.common_eighty_seven_black));
        ((BaseResultActivity) activity).toolbar.setBackgroundColor(ContextCompat.getColor(activity, R.color.end_two_tool_back_color));
        ((BaseResultActivity) activity).setStatusBarColor(R.color.end_two_tool_back_color);
        bindTexts();
        // The icon chain starts now, apart from the entry message, so it plays even if the entry
        // is held back.
        playIconAnimation();
        EventBus.getInstance().post(new EndPageEvent());
        // Posts 74565 for 1200 ms later. The entry then runs only if the host is a
        // BaseResultActivity that is not blocked.
        scheduleAutoAdvance();
    }

    /**
     * Sets are declared last to first. The third starts now, a 1000 ms pop of icon and backdrop
     * through 0, 1, 1.5 and 1. Its end starts the second, a 500 ms growth of the backdrop to eight
     * times its size, and posts 8193 after 250 ms. The second's end starts the first, a 500 ms
     * icon fade to 0, about 2 s in all.
     */
    public final void playIconAnimation() {

        ObjectAnimator firstAnimatorAlpha = ObjectAnimator.ofFloat(foregroundIconImg, "alpha", 1.0f, 0.0f);
        AnimatorSet firstAnimatorSet = new AnimatorSet();
        firstAnimatorSet.setDuration(500);
        firstAnimatorSet.play(firstAnimatorAlpha);
        animatorSets.add(firstAnimatorSet);

        //---------------------------------------------------------

        // Animator for Background Scaling
        ObjectAnimator backgroundScaleX = ObjectAnimator.ofFloat(foregroundIconBgImg, "scaleX", 1.0f, 8.0f);
        ObjectAnimator backgroundScaleY = ObjectAnimator.ofFloat(foregroundIconBgImg, "scaleY", 1.0f, 8.0f);

        AnimatorSet secondAnimatorSet = new AnimatorSet();
        secondAnimatorSet.setDuration(500);
        // play().with() runs the X and Y scales at the same time, like playTogether.
        secondAnimatorSet.play(backgroundScaleX).with(backgroundScaleY);
        secondAnimatorSet.addListener(new StartNextAnimatorListener(this, firstAnimatorSet));
        animatorSets.add(secondAnimatorSet);

        //---------------------------------------------------------

        // Animator for Main Image Scaling
        ObjectAnimator mainScaleX = ObjectAnimator.ofFloat(foregroundIconImg, "scaleX", 0.0f, 1.0f, 1.5f, 1.0f);
        ObjectAnimator mainScaleY = ObjectAnimator.ofFloat(foregroundIconImg, "scaleY", 0.0f, 1.0f, 1.5f, 1.0f);

        // Animator for Background Image Scaling in Sync with Main Image
        ObjectAnimator bgScaleX = ObjectAnimator.ofFloat(foregroundIconBgImg, "scaleX", 0.0f, 1.0f, 1.5f, 1.0f);
        ObjectAnimator bgScaleY = ObjectAnimator.ofFloat(foregroundIconBgImg, "scaleY", 0.0f, 1.0f, 1.5f, 1.0f);

        AnimatorSet thirdAnimatorSet = new AnimatorSet();
        thirdAnimatorSet.setDuration(1000);
        thirdAnimatorSet.playTogether(mainScaleX, mainScaleY, bgScaleX, bgScaleY);
        thirdAnimatorSet.addListener(new DelayedStartAnimatorListener(this, secondAnimatorSet));
        // Only this set is started directly; the other two start from listeners.
        thirdAnimatorSet.start();
        animatorSets.add(thirdAnimatorSet);
    }

    public final void bindTexts() {
        if (viewModel == null) {
            return;
        }

        // Both copies of each text get the same string, so the sliding foreground ends over
        // identical background wording.
        foregroundTitleTv.setText(viewModel.getTitle());
        backgroundTitleTv.setText(viewModel.getTitle());

        foregroundDesTv.setText(viewModel.getDescription());
        backgroundDesTv.setText(viewModel.getDescription());
    }

    /**
     * Moves each foreground text onto its background twin, centre to centre, while scaling and
     * fading it out. The icon and title fades are only built here. TransitionEndListener starts them
     * when the description set ends.
     */
    public final void playTextTransition() {

        ObjectAnimator backgroundIconImgAlpha = ObjectAnimator.ofFloat(backgroundIconImg, "alpha", 0f, 1f);
        AnimatorSet firstAnimatorSet = new AnimatorSet();
        firstAnimatorSet.setDuration(500); // Transition duration
        // ShowBackgroundListener makes the icon visible as this fade starts, so it appears from
        // alpha 0 rather than popping in.
        firstAnimatorSet.addListener(new ShowBackgroundListener(this));
        firstAnimatorSet.play(backgroundIconImgAlpha);
        animatorSets.add(firstAnimatorSet);

        ObjectAnimator backgroundTitleAlpha = ObjectAnimator.ofFloat(backgroundTitleTv, "alpha", 0f, 1f);
        AnimatorSet secondAnimatorSet = new AnimatorSet();
        secondAnimatorSet.setDuration(500); // Transition duration
        secondAnimatorSet.addListener(new EmptyStartListener(this));
        secondAnimatorSet.play(backgroundTitleAlpha);
        animatorSets.add(secondAnimatorSet);

        // Returning here leaves both fades tracked but never started, and runEntryAnimation still
        // marks the entry as started.
        if (backgroundTitleTv == null) {
            return;
        }

        // Calculate the difference in X and Y coordinates between the foreground and background views
        int targetXCenter = backgroundTitleTv.getLeft() + backgroundTitleTv.getWidth() / 2;
        int sourceXCenter = foregroundTitleTv.getLeft() + foregroundTitleTv.getWidth() / 2;
        int targetYCenter = backgroundTitleTv.getTop() + backgroundTitleTv.getHeight() / 2;
        int sourceYCenter = foregroundTitleTv.getTop() + foregroundTitleTv.getHeight() / 2;

        int translationX = targetXCenter - sourceXCenter; // Difference in X coordinates
        int translationY = targetYCenter - sourceYCenter; // Difference in Y coordinates

        // With those widths scaleX is 200 / 120 ≈ 1.67, so the foreground grows to the
        // background's size while it moves.
        float scaleX = (float) backgroundTitleTv.getWidth() / foregroundTitleTv.getWidth();
        float scaleY = (float) backgroundTitleTv.getHeight() / foregroundTitleTv.getHeight();

        // Only 0/0, with both widths 0 as before layout, gives NaN and falls back to 1. A zero
        // foreground width under a positive background width gives Infinity, which passes through.
        if (Float.isNaN(scaleX)) {
            scaleX = 1.0f;
        }

        if (Float.isNaN(scaleY)) {
            scaleY = 1.0f;
        }

        // Scale animation for the label
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(foregroundTitleTv, "ScaleX", 1.0f, scaleX);
        // ObjectAnimator capitalises the first letter to find the setter, so "ScaleX" and "ScaleY"
        // reach setScaleX and setScaleY just as the lowercase names would.
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(foregroundTitleTv, "ScaleY", 1.0f, scaleY);

        // Translation animator for the label
        ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(foregroundTitleTv, "translationX", 0, translationX);
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(foregroundTitleTv, "translationY", 0, translationY);

        // Opacity animator for the fifth animation
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(foregroundTitleTv, "alpha", 1f, 0f);

        // Creating an AnimatorSet for the title transformations
        AnimatorSet titleAnimatorSet = new AnimatorSet();
        titleAnimatorSet.setDuration(500); // Duration for the title animation
        titleAnimatorSet.playTogether(scaleXAnimator, scaleYAnimator, translationXAnimator, translationYAnimator, alphaAnimator);
        // The title set starts now and runs alongside the description set below, both lasting 500
        // ms.
        titleAnimatorSet.start();
        animatorSets.add(titleAnimatorSet);

        targetXCenter = backgroundDesTv.getLeft() + backgroundDesTv.getWidth() / 2;
        sourceXCenter = foregroundDesTv.getLeft() + foregroundDesTv.getWidth() / 2;
        targetYCenter = backgroundDesTv.getTop() + backgroundDesTv.getHeight() / 2;
        sourceYCenter = foregroundDesTv.getTop() + foregroundDesTv.getHeight() / 2;

        translationX = targetXCenter - sourceXCenter; // Difference in X coordinates
        translationY = targetYCenter - sourceYCenter; // Difference in Y coordinates

        scaleX = (float) backgroundDesTv.getWidth() / foregroundDesTv.getWidth();
        scaleY = (float) backgroundDesTv.getHeight() / foregroundDesTv.getHeight();

        if (Float.isNaN(scaleX)) {
            scaleX = 1.0f;
        }

        if (Float.isNaN(scaleY)) {
            scaleY = 1.0f;
        }

        // Scale animation for the label
        scaleXAnimator = ObjectAnimator.ofFloat(foregroundDesTv, "ScaleX", 1.0f, scaleX);
        scaleYAnimator = ObjectAnimator.ofFloat(foregroundDesTv, "ScaleY", 1.0f, scaleY);

        // Translation animator for the label
        translationXAnimator = ObjectAnimator.ofFloat(foregroundDesTv, "translationX", 0, translationX);
        translationYAnimator = ObjectAnimator.ofFloat(foregroundDesTv, "translationY", 0, translationY);

        alphaAnimator = ObjectAnimator.ofFloat(foregroundDesTv, "alpha", 1f, 0f);

        // Creating an AnimatorSet for the label transformations
        AnimatorSet labelAnimatorSet = new AnimatorSet();
        labelAnimatorSet.setDuration(500); // Duration for the label animation
        labelAnimatorSet.playTogether(scaleXAnimator, scaleYAnimator, translationXAnimator, translationYAnimator, alphaAnimator);
        // Only the description set carries the follow-up listener, so the fades, reveals and ad
        // request wait for it to end.
        labelAnimatorSet.addListener(new TransitionEndListener(this, firstAnimatorSet, secondAnimatorSet));
        labelAnimatorSet.start();
        animatorSets.add(labelAnimatorSet);
    }

    /**
     * Posted once per initView. onDestroyView drops it if it is still pending.
     */
    public final void scheduleAutoAdvance() {
        // 74565: run the entry animation
        handler.sendEmptyMessageDelayed(74565, 1200);
    }

    /**
     * Package-private hook that TransitionEndListener calls once the container is visible.
     */
    void attachAdContainer() {
        addAdToActivity();
    }

    public final void addAdToActivity() {
        // For any other host activity no ad is requested.
        if (activity instanceof BaseResultActivity) {
            ((BaseResultActivity) activity).showAd(adContainer);
        }
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        // These views are used by initView, the animations and the listeners. An id absent from
        // the layout leaves its field null.
        adContainer = view.findViewById(R.id.ad_container);
        foregroundIconImg = view.findViewById(R.id.end_foreground_icon_img);
        foregroundIconBgImg = view.findViewById(R.id.end_foreground_icon_bg_img);
        foregroundTitleTv = view.findViewById(R.id.end_foreground_title_tv);
        foregroundDesTv = view.findViewById(R.id.end_foreground_des_tv);
        backgroundTitleTv = view.findViewById(R.id.end_background_title_tv);
        backgroundDesTv = view.findViewById(R.id.end_background_des_tv);
        backgroundIconImg = view.findViewById(R.id.end_background_icon_img);
    }

    @Override
    public EndFragmentPresenter createPresenter() {
        return new EndFragmentPresenter();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 74565:
                // If the host is blocked at this moment the message is not reposted, so the entry
                // runs only if runEntryAnimation is invoked through EntryPlayable.
                if (activity instanceof BaseResultActivity && !((BaseResultActivity) activity).isBlocked()) {
                    runEntryAnimation();
                }
                break;
            case 8193:
                ((BaseResultActivity) activity).toolbar.setBackgroundColor(activity.getResources().getColor(R.color.end_two_bg_back_color));
                ((BaseResultActivity) activity).setStatusBarColor(R.color.end_two_bg_back_color);
                ((BaseResultActivity) activity).toolbar.setNavigationIcon(R.mipmap.ic_white_img);
                ((BaseResultActivity) activity).toolbar.setTitleTextColor(ContextCompat.getColor(activity, R.color.end_two_tool_back_color));
                // Foreground texts and the toolbar title take end_two_tool_back_color, the colour
                // the bars had until now.
                foregroundTitleTv.setTextColor(ContextCompat.getColor(activity, R.color.end_two_tool_back_color));
                foregroundDesTv.setTextColor(ContextCompat.getColor(activity, R.color.end_two_tool_back_color));
                break;
        }
    }
}
