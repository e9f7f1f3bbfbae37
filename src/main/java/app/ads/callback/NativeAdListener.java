/*
 * Posts an event when a native ad loads, and clears AdManager's native lock on a load or a
 * failure; the open, close and click callbacks do nothing.
 */
package app.ads.callback;

import app.ads.core.api.AdListener;
import app.core.base.event.EventBus;

public final class NativeAdListener implements AdListener {
	@Override public void onAdLoaded() {
		EventBus.getInstance().post("EVENT_END_NATIVE_LOAD");
		AdManager.setNativeLocked(false);
	}

	@Override public void onAdOpened() {
	}

	@Override public void onAdClosed() {
	}

	@Override public void onAdClicked() {

	}

	@Override public void onAdFailed() {
		AdManager.setNativeLocked(false);
	}
}
