package ad.render;

import ad.render.video.VideoAd;

public class PlaybackStartListener extends VideoAd.EndCardListener {
    public final AdFactory.VideoAd ad;

    public PlaybackStartListener(AdFactory.VideoAd videoAd) {
        this.ad = videoAd;
    }

    @Override
    public void onStart(){
        // The player starts before the placeholder is removed and before the state is set to
        // Playing.
        AdFactory.VideoAd.getController6(ad).getPlayer().start();
        AdFactory.VideoAd.getController8(ad).getView().removeView(AdFactory.VideoAd.getController7(ad).getPlaceholderView());
        AdFactory.VideoAd.getController9(ad).state = VideoAd.PlaybackState.Playing;
    }
}
