/*
 * Posts events when an interstitial loads or closes, and clears AdManager's interstitial lock on a
 * load or a failure so the next loadInter can go ahead.
 */
package app.ads.callback;

import app.ads.core.api.AdListener;
import app.core.base.event.EventBus;

public final class InterstitialAdListener implements AdListener {
	@Override public void onAdLoaded() {
		EventBus.getInstance().post("EVENT_END_INTER_LOAD");
		AdManager.setInterLocked(false);
	}

	@Override public void onAdOpened() {
	}

	@Override public void onAdFailed() {
		AdManager.setInterLocked(false);
	}

	@Override public void onAdClosed() {
		EventBus.getInstance().post("EVENT_END_INTER_CLOSE");
	}

	@Override public void onAdClicked() {
	}
}
