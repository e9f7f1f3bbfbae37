/*
 * Seek-complete callback that resumes playback: it hides the loading view, starts the progress
 * timer, reports play start, then starts the MediaPlayer captured at construction and marks the
 * player as playing.
 */
package video.feeds.player;

import android.media.MediaPlayer;
import sdk.ads.core.common.util.Log2;

public final class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    public final MediaPlayer mediaPlayer;
    public final VideoFeedsPlayer player;

    public SeekCompleteListener(VideoFeedsPlayer player, MediaPlayer mediaPlayer) {
        this.player = player;
        this.mediaPlayer = mediaPlayer;
    }

    @Override // android.media.MediaPlayer.OnSeekCompleteListener
    public final void onSeekComplete(MediaPlayer mediaPlayer2) {
        try {
            VideoFeedsPlayer.hideLoadingView(this.player);
            VideoFeedsPlayer.startProgressTimer(this.player);
            VideoFeedsPlayer.notifyPlayStart(this.player);
            // The player started here is the one given to the constructor, not the mediaPlayer2
            // argument the callback receives.
            if (this.mediaPlayer != null) {
                this.mediaPlayer.start();
                // The playing flag is set only when there was a media player to start.
                VideoFeedsPlayer.setPlaying(this.player, true);
            }
            Log2.debug("VideoFeedsPlayer", "onprepare mCurrentPosition:" + VideoFeedsPlayer.getCurrentPosition(this.player) + " onprepare 开始播放 mHasPrepare：" + VideoFeedsPlayer.hasPrepared(this.player));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
