/*
 * On timeout, finishes the ad's activity to close the interstitial; a null activity makes the
 * timeout do nothing.
 */
package ad.render;

import ad.render.video.VideoAd;

public class FinishOnEndListener extends VideoAd.TimeoutListener {
	public final InterstitialFactory.VastVideoAd ad;

	public FinishOnEndListener(InterstitialFactory.VastVideoAd ad) {
		this.ad = ad;
	}

	@Override
	public void onTimeout() {
		if (this.ad.activity != null)
			this.ad.activity.finish();
	}

}
