/*
 * Records the banner's impression on the first tick whose value is above 50, so 50 itself does not
 * count but 51 does.
 */
package ad.render;

import ad.render.video.DelayedReveal;

public class ViewabilityListener extends DelayedReveal.TickListener {
    public final SessionStartListener sessionCallback;

    public ViewabilityListener(SessionStartListener sessionCallback) {
        this.sessionCallback = sessionCallback;
    }

    @Override
    public void onTick(int t) {
        if (t > 50 && !sessionCallback.bannerAd.shown) {
            sessionCallback.bannerAd.recordImpression();
        }
    }
}
