/*
 * Reads the visibility percentage on each reveal tick and turns it into in-view state, an
 * impression, and play or pause of the wrapped video.
 */
package ad.render;

import ad.render.video.DelayedReveal;

/**
 * Turns visibility percentages from the reveal timer into impression, play and pause calls.
 */
public class VideoViewabilityListener extends DelayedReveal.TickListener {
    public final AdFactory.VideoAd ad;

    public VideoViewabilityListener(AdFactory.VideoAd videoAd) {
        this.ad = videoAd;
    }

    @Override
    public void onTick(int percent) {
        // The ad counts as in view once more than half of it is visible
        boolean inView = percent > 50;
        // The in-view flag is set on every tick, before any play or pause. For example, 51 counts
        // as in view and 50 does not.
        ad.videoAd.setInView(inView);
        if(inView){
            // The flag check means recordImpression is not called on every tick that is in view.
            if(!ad.shown){
                ad.recordImpression();
            }
            // The isPlaying checks avoid sending the same resume or pause on each tick.
            if(!ad.videoAd.isPlaying())
                ad.videoAd.resume();
        } else {
            if(ad.videoAd.isPlaying())
                ad.videoAd.pause();
        }
    }
}
