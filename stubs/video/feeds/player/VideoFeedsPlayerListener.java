/*
 * Plain stand-in for the Mintegral feed-video player's listener: what the player's notify tasks
 * (video.feeds.player.Notify*Task) report to the primary and the secondary listener.
 */
package video.feeds.player;

public interface VideoFeedsPlayerListener {

    /**
     * Playback has started; the duration is in seconds.
     */
    void onPlayStarted(int duration);

    void onPlayCompleted();

    void onPlayError(String message);

    /**
     * The current position, in seconds.
     */
    void onPlayProgress(int position);

    void onBufferingStart(String message);

    void onBufferingEnd(String message);

    void onVideoSizeChanged(int width, int height);
}
