/*
 * On skip, finishes the ad's activity so the interstitial closes; nothing happens when the ad has
 * no activity.
 */
package ad.render;

import ad.render.video.VideoAd;

public class FinishOnCloseListener extends VideoAd.SkipListener {
	public final InterstitialFactory.VastVideoAd ad;

	public FinishOnCloseListener(InterstitialFactory.VastVideoAd ad) {
		this.ad = ad;
	}

	@Override
	public void onSkip() {
		if (this.ad.activity != null)
			this.ad.activity.finish();
	}
}
