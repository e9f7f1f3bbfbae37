/*
 * Shows the end page after a scan. It records the scan time, sets the safe theme colour and runs a
 * ripple. After 1.2 s a handler message stops the ripple and plays an entry animation: the right
 * view shrinks and moves onto the top image while the ad container slides up. Static getters
 * expose its views to ScanEndAnimListener, which finishes the reveal. It also observes scan
 * results from a ScanViewModel and posts an end-page event on the event bus.
 */
package app.scan.ui2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProviders;

import app.core.base.event.EventBus;
import com.app.base.ui.mvp.BaseFragment;
import com.common.module.event.EndPageEvent;
import app.charge.endpage.EntryPlayable;
import app.common.PrefsHelper;
import app.core.virus.scan.ScanViewModel;

import com.briveto.comm.widget.RightView;
import com.briveto.batterymodule.widget.RippleAnimationView;
import com.briveto.virusmodule.R;
import com.briveto.virusmodule.VirusScanActivity;

public class ScanEndFragment extends BaseFragment<ScanEndPresenter> implements EndPageView, EntryPlayable {
    /**
     * Created eagerly so that startScaleAnimation can use it. onDestroyView cancels it and sets it
     * to null.
     */
    public AnimatorSet scaleAnimSet = new AnimatorSet();
    public RippleAnimationView rippleView;
    public ScanViewModel viewModel;
    public FrameLayout adContainer;
    public TextView scoreText;
    public TextView againButton;
    public Group leftGroup;
    public RightView rightView;
    public ImageView topAnimImage;
    public Animation rotateAnim;
    public ImageView rightImage;
    /**
     * Guards runEntryAnimation so that the scale animation starts at most once per fragment
     * instance.
     */
    public boolean animStarted = false;

    public static TextView getScoreText(ScanEndFragment fragment) {
        return fragment.scoreText;
    }

    public static Context getActivityContext(ScanEndFragment fragment) {
        return fragment.context;
    }

    public static ImageView getRightImage(ScanEndFragment fragment) {
        return fragment.rightImage;
    }

    public static FrameLayout getAdContainer(ScanEndFragment fragment) {
        return fragment.adContainer;
    }

    public static Animation getRotateAnim(ScanEndFragment fragment) {
        return fragment.rotateAnim;
    }

    public static ImageView getTopAnimImage(ScanEndFragment fragment) {
        return fragment.topAnimImage;
    }

    public static Group getLeftGroup(ScanEndFragment fragment) {
        return fragment.leftGroup;
    }

    public static RightView getRightView(ScanEndFragment fragment) {
        return fragment.rightView;
    }

    /**
     * Returns its argument, so the assignment can be used as a value.
     */
    public static Animation setRotateAnim(ScanEndFragment fragment, Animation animation) {
        fragment.rotateAnim = animation;
        return animation;
    }

    @Override
    public void runEntryAnimation() {
        // Reached from the delayed message or from outside through EntryPlayable. The flag keeps a
        // second call from adding another listener and restarting the set.
        if (!animStarted) {
            startScaleAnimation();
            animStarted = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (handler != null) {
            // Drops a pending entry-animation message so that handleMessage does not stop the
            // ripple or animate views that are gone.
            handler.removeMessages(74565);
        }

        if (rotateAnim != null) {
            rotateAnim.cancel();
            rotateAnim = null;
        }

        // After this the set is null, so startScaleAnimation can no longer run on this instance.
        if (scaleAnimSet != null) {
            scaleAnimSet.cancel();
            scaleAnimSet = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_end;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        rippleView = view.findViewById(R.id.ripple_view);
        adContainer = view.findViewById(R.id.ad_container);
        scoreText = view.findViewById(R.id.text_score);
        againButton = view.findViewById(R.id.btn_again);
        leftGroup = view.findViewById(R.id.group_left);
        rightView = view.findViewById(R.id.rightView);
        topAnimImage = view.findViewById(R.id.img_anim_top);
        rightImage = view.findViewById(R.id.img_right);
    }

    @Override
    public void initData() {
        // Records the current time as the last cloud scan time as soon as the page's data is set
        // up.
        PrefsHelper.setCloudScanTime(context, System.currentTimeMillis());
        ((VirusScanActivity) context).setThemeColor(R.color.safe_color);
        rippleView.start();
        // Must follow rippleView.start, since the queued message is what stops the ripple.
        scheduleAutoFinish();

        viewModel = ViewModelProviders.of(this).get(ScanViewModel.class);
        // The observer gets this fragment and is called on result changes while the fragment is at
        // least started.
        viewModel.getResultData().observe(this, new ScanResultObserver(this));
        viewModel.setStatus(0, context.getString(R.string.status_scan_details));
        // The again button's behaviour comes from ScanExitClickListener, which is given this
        // fragment.
        againButton.setOnClickListener(new ScanExitClickListener(this));

        // Tells event bus subscribers that the end page has been shown.
        EventBus.getInstance().post(new EndPageEvent());
    }

    @Override
    public ScanEndPresenter createPresenter() {
        return new ScanEndPresenter();
    }

    @Override
    public void handleMessage(Message message) {
        // Only the message sent by scheduleAutoFinish is handled. Other ids are ignored.
        if (message.what == 74565) {
            rippleView.stop();
            if (context instanceof VirusScanActivity) {
                // While the activity is paused the entry animation is skipped here. EntryPlayable
                // callers can still start it later.
                if (!((VirusScanActivity) context).isPaused()) {
                    runEntryAnimation();
                }
            }
        }
    }

    public void startScaleAnimation() {
        // Offset that moves the right view's centre onto the top image's centre, in layout pixels.
        // For example, centres at x=300 and x=100 give deltaX 200.
        int deltaX = (topAnimImage.getLeft() + topAnimImage.getWidth() / 2) -
            (rightView.getLeft() + rightView.getWidth() / 2);
        int deltaY = (topAnimImage.getTop() + topAnimImage.getHeight() / 2) -
            (rightView.getTop() + rightView.getHeight() / 2);
        // Size ratio that makes the right view match the top image. For example, a 74-pixel image
        // over a 100-pixel view gives 0.74.
        float scaleX = (float) topAnimImage.getWidth() / (float) rightView.getWidth();
        float scaleY = (float) topAnimImage.getHeight() / (float) rightView.getHeight();
        // 0/0 gives NaN when neither view has been measured, and 0.74 is then used instead.
        if (Float.isNaN(scaleX)) {
            scaleX = 0.74f;
        }
        if (Float.isNaN(scaleY)) {
            scaleY = 0.74f;
        }
        scaleAnimSet.setDuration(600);
        // Over 600 ms the right view scales and moves from its own place, while the ad container
        // slides from a translation equal to its bottom coordinate back to 0.
        scaleAnimSet.playTogether(ObjectAnimator.ofFloat(rightView, "ScaleX", 1, scaleX),
            ObjectAnimator.ofFloat(rightView, "ScaleY", 1, scaleY),
            ObjectAnimator.ofFloat(rightView, "translationX", 0, deltaX),
            ObjectAnimator.ofFloat(rightView, "translationY", 0, deltaY),
            ObjectAnimator.ofFloat(adContainer, "translationY", adContainer.getBottom(), 0));
        scaleAnimSet.addListener(new ScanEndAnimListener(this));
        scaleAnimSet.start();
        // Also added to the inherited animators list.
        animators.add(scaleAnimSet);
    }

    // the delayed message stops the ripple and starts the entry animation
    public final void scheduleAutoFinish() {
        handler.sendEmptyMessageDelayed(74565, 1200);
    }
}
