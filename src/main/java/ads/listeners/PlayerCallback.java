package ads.listeners;

import ad.render.video.VideoAd;

/**
 * On completion, notifies the ad's current listener, then hands the stored url to
 * VideoAdBase.handleUrl.
 */
public class PlayerCallback extends VideoAd.Callback {

    public final VideoAdBase videoAd;
    public final String url;

    public PlayerCallback(VideoAdBase videoAd, String url) {
        this.videoAd = videoAd;
        this.url = url;
    }

    @Override
    public void onComplete() {
        if(this.videoAd.eventListener != null) {
            this.videoAd.eventListener.onEvent();
        }

        VideoAdBase.handleUrl(this.videoAd, this.url);
    }
}
