package app.mediaview.listener;

import android.view.View;

import com.mintegral.msdk.nativex.view.MediaViewPlayerView;

import sdk.ads.core.common.util.Log2;

/**
 * 功能描述: 重播按钮点击回调
 */
public final class ReplayClickListener implements View.OnClickListener {

    public final MediaViewPlayerView playerView;

    public ReplayClickListener(MediaViewPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onClick(View v) {
        // Steps run in this order. A Throwable at any step skips the rest and is only logged, and
        // callback onReplayed() fires only if present.
        try {
            playerView.replay();
            playerView.getPlayPauseButton().setVisibility(View.VISIBLE);
            MediaViewPlayerView.hideReplayLayer(playerView);
            MediaViewPlayerView.hideProgressBar(playerView);
            if (playerView.getPlayerEvents() != null) {
                playerView.getPlayerEvents().onReplayed();
            }
            MediaViewPlayerView.startProgressTimer(playerView);
        } catch (Throwable e) {
            Log2.error("MediaViewPlayerView", e.getMessage(), e);
        }
    }
}
