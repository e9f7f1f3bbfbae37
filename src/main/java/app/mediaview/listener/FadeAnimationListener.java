package app.mediaview.listener;

import android.view.View;
import android.view.animation.Animation;

import com.mintegral.msdk.nativex.view.MediaViewPlayerView;

/**
 * 功能描述: 动画完成回调
 */
public final class FadeAnimationListener implements Animation.AnimationListener {

    public final MediaViewPlayerView playerView;

    public FadeAnimationListener(MediaViewPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Only the end of the animation has an effect: the control bar becomes visible, then
     * hideControlsLater runs. Start and repeat do nothing.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        playerView.getControlBar().setVisibility(View.VISIBLE);
        MediaViewPlayerView.hideControlsLater(playerView);
    }
}
