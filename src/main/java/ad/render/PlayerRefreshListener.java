/*
 * Calls refresh on the VAST ad's player when the hosting activity reports that it is ready.
 */
package ad.render;

import com.brandio.ads.DioGenericActivity;

/**
 * Refreshes the player once the activity is ready. renderAd creates the player before registering
 * this.
 */
public class PlayerRefreshListener extends DioGenericActivity.ReadyListener {
	public final InterstitialFactory.VastVideoAd ad;

	public PlayerRefreshListener(InterstitialFactory.VastVideoAd ad) {
		this.ad = ad;
	}

	@Override
	public void onReady() {
		this.ad.player.refresh();
	}

}
