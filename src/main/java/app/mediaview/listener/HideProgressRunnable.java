package app.mediaview.listener;

import com.mintegral.msdk.nativex.view.MediaViewPlayerView;

import sdk.ads.core.common.util.Log2;

/**
 * 功能描述: 隐藏进度条任务
 */
public final class HideProgressRunnable implements Runnable {

    public final MediaViewPlayerView playerView;

    public HideProgressRunnable(MediaViewPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void run() {
        // Only Exception is caught, not Error. The debug line is logged only when both hide calls
        // complete.
        try {
            MediaViewPlayerView.hideProgressBar(playerView);
            MediaViewPlayerView.hideControlBar(playerView);
            Log2.debug("MediaViewPlayerView", "隐藏进度条");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
