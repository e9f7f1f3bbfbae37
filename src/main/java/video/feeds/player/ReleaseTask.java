/*
 * Runnable that tears down the player: it cancels the progress and buffer-timeout timers, then
 * stops and releases the MediaPlayer and clears the player's reference and playing flag.
 */
package video.feeds.player;

import sdk.ads.core.common.util.Log2;

public final class ReleaseTask implements Runnable {
    public final VideoFeedsPlayer player;

    public ReleaseTask(VideoFeedsPlayer player) {
        this.player = player;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            Log2.debug("VideoFeedsPlayer", "releasePlayer");
            // Both timers are cancelled first, so no further timer run is scheduled against the
            // media player.
            VideoFeedsPlayer.cancelProgressTimer(this.player);
            VideoFeedsPlayer.cancelBufferTimeoutTimer(this.player);
            // With no media player this step is skipped, so a repeated call only cancels the
            // timers again.
            if (VideoFeedsPlayer.getMediaPlayer(this.player) != null) {
                this.player.stop();
                VideoFeedsPlayer.getMediaPlayer(this.player).release();
                VideoFeedsPlayer.clearMediaPlayer(this.player);
                VideoFeedsPlayer.setPlaying(this.player, false);
            }
        } catch (Throwable e) {
            Log2.error("VideoFeedsPlayer", e.getMessage(), e);
        }
    }
}
