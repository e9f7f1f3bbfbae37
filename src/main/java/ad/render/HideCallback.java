/*
 * On a close click, hides the close button, sets the MRAID state to hidden and closes the ad, the
 * same steps BackKeyListener takes.
 */
package ad.render;

import ad.render.video.AdCloseOverlay;

public class HideCallback extends AdCloseOverlay.ClickListener {
    public final InterstitialFactory.MraidHtmlAd owner;

    public HideCallback(InterstitialFactory.MraidHtmlAd ad) {
        this.owner = ad;
    }

    @Override
    public void onCloseClick() {
        owner.setCloseButtonVisible(false);
        owner.setState("hidden");
        owner.close();
    }
}
