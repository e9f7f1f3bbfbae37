/*
 * Timer callback that, when it fires, passes the page key to the player's buffer-timeout handler
 * if the player has not prepared or is still buffering.
 */
package video.feeds.player;

import java.util.TimerTask;
import sdk.ads.core.common.util.Log2;

public final class BufferTimeoutTask extends TimerTask {
    public final String pageKey;
    public final VideoFeedsPlayer player;

    public BufferTimeoutTask(VideoFeedsPlayer player, String pageKey) {
        this.player = player;
        this.pageKey = pageKey;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        try {
            // Either condition is enough, so a player that prepared and stopped buffering before
            // the timer fired is left untouched.
            if (!VideoFeedsPlayer.hasPrepared(this.player) || VideoFeedsPlayer.isBuffering(this.player)) {
                Log2.warn("VideoFeedsPlayer", "缓冲超时");
                VideoFeedsPlayer.handleBufferTimeout(this.player, this.pageKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
