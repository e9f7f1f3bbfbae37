/*
 * Reacts to a video ad's start notification by showing the interstitial's controls through
 * showControls.
 */
package ad.render;

import ad.render.video.VideoAd;

public class ControlsListener extends VideoAd.CloseListener {
	public final InterstitialFactory.VastVideoAd ad;

	public ControlsListener(InterstitialFactory.VastVideoAd ad) {
		this.ad = ad;
	}

	@Override
	public void onStart() {
		this.ad.showControls();
	}
}
