/*
 * Receives the result of VideoAdBase.startPlayer's cache download and sources the ad's player. On
 * success it uses the cached file, and on error the remote videoUrl. Both paths reset the player
 * first and pass the ad's autoPlay flag.
 */
package ads.listeners;

import android.net.Uri;

import app.cache.CachedDownloader;

public class VideoPlayerListener extends CachedDownloader.Callback {

    public final VideoAdBase videoAd;
    public final CachedDownloader downloader;

    public VideoPlayerListener(VideoAdBase videoAd, CachedDownloader downloader) {
        this.videoAd = videoAd;
        this.downloader = downloader;
    }

    @Override
    public void onError() {
        this.videoAd.player.reset();

        this.videoAd.player.setSource(Uri.parse(this.videoAd.videoUrl), this.videoAd.autoPlay);
    }

    @Override
    public void onSuccess() {
        // Only the success path stops the current playback before the reset.
        this.videoAd.teardown();
        this.videoAd.player.reset();
        this.videoAd.player.setSource(this.downloader.getCachedUri(), this.videoAd.autoPlay);
    }
}
