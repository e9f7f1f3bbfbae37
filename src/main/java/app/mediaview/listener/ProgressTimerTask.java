/*
 * A timer task that asks the player view to update its progress on each run.
 */
package app.mediaview.listener;

import com.mintegral.msdk.nativex.view.MediaViewPlayerView;

import java.util.TimerTask;

import sdk.ads.core.common.util.Log2;

/**
 * 功能描述: 进度监听TimerTask
 */
public final class ProgressTimerTask extends TimerTask {

    public final MediaViewPlayerView playerView;

    public ProgressTimerTask(MediaViewPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void run() {
        // java.util.Timer stops its thread when a task throws, so every Throwable is logged here
        // to keep later runs going.
        try {
            playerView.updateProgress();
        } catch (Throwable e) {
            Log2.error("MediaViewPlayerView", e.getMessage(), e);
        }
    }
}
