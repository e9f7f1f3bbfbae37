package ads.listeners;

import ad.render.video.VideoAd;

/**
 * On completion, notifies the ad's current listener, then hands the stored url to
 * VideoAdImpl.handleUrl.
 */
public class PlayerCallback extends VideoAd.Callback {

    public final VideoAdImpl videoAd;
    public final String url;

    public PlayerCallback(VideoAdImpl videoAd, String url) {
        this.videoAd = videoAd;
        this.url = url;
    }

    @Override
    public void onComplete() {
        if(VideoAdImpl.getListener(this.videoAd) != null) {
            VideoAdImpl.getCurrentListener(this.videoAd).onEvent();
        }

        VideoAdImpl.handleUrl(this.videoAd, this.url);
    }
}
