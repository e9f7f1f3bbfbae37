/*
 * When the player signals start, begins playback, removes the placeholder from the player's view
 * and marks the state Playing.
 */
package ad.render;

import ad.render.video.VideoAd;

public class PlaybackStartListener extends VideoAd.EndCardListener {
    public final AdFactory.VideoAd ad;

    public PlaybackStartListener(AdFactory.VideoAd videoAd) {
        this.ad = videoAd;
    }

    @Override
    public void onStart(){
        ad.videoAd.getPlayer().start();
        ad.videoAd.getView().removeView(ad.videoAd.getPlaceholderView());
        ad.videoAd.state = VideoAd.PlaybackState.Playing;
    }
}
