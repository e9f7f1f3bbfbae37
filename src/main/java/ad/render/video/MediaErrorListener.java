package ad.render.video;

import android.media.MediaPlayer;

/**
 * Turns a media player error into an ad failure: it handles the error, marks the ad failed, then
 * passes the player's codes and the ad's message to each error listener.
 */
public class MediaErrorListener implements MediaPlayer.OnErrorListener
{
    public final VideoAd videoAd;

    public MediaErrorListener(VideoAd videoAd) {
        this.videoAd = videoAd;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        VideoAd.handleError(this.videoAd);
        VideoAd.setFailed(this.videoAd, true);

        for(VideoAd.ErrorListener listener: VideoAd.getErrorListeners(this.videoAd))
            listener.onError(what, extra, VideoAd.getErrorMessage(this.videoAd));

        // Returning true marks the error as handled, so the player does not also call its
        // completion listener.
        return true;
    }
}
