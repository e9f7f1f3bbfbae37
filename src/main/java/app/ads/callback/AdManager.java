/*
 * Keeps one interstitial and one native ad controller in static fields and decides when each may
 * be loaded again. A load starts only when no request is pending and no loaded, unshown ad is
 * held. The old controller is detached and destroyed before a new one is built from a resource id
 * array. The listeners clear the lock flags when a load ends, and the show methods set the shown
 * flags that let the next load replace the ad.
 */
package app.ads.callback;

import android.view.ViewGroup;

import app.ads.core.api.AdController;
import app.ads.core.api.AdListener;
import app.core.common.ad.InterstitialAdFactory;
import lib.core.manager.loader.NativeAdFactory;

import com.briveto.base.BaseApplication;
import com.briveto.comm.R;

public class AdManager {

	public static AdController interAd;
	public static AdController nativeAd;
	// True while a load request is in progress
	public static boolean interLocked;
	public static boolean nativeLocked;

	/**
	 * Returns the value just stored, so a call can sit inside an expression.
	 */
	public static boolean setInterLocked(boolean locked) {
		interLocked = locked;
		return interLocked;
	}

	public static boolean setNativeLocked(boolean locked) {
		nativeLocked = locked;
		return nativeLocked;
	}

	/**
	 * Set only by the show methods and reset when a new ad is created; a loaded ad with its flag
	 * false blocks a reload.
	 */
	public static boolean interShown;
	public static boolean nativeShown;

	public static void loadInter() {
		if (interLocked) {
			return;
		}
		// Keep an ad that is loaded but not yet shown
		if (interAd != null && interAd.isLoaded() && !interShown) {
			return;
		}
		if (interAd != null) {
			// The listener is cleared before destroy, so a late callback from the old ad cannot
			// clear the lock that guards the new request.
			interAd.setListener((AdListener) null);
			interAd.destroy();
			interAd = null;
		}
		interShown = false;
		interAd = InterstitialAdFactory
				.create(BaseApplication.getContext(), R.array.inter_all_end_ids);
		interAd.setListener(new InterstitialAdListener());
		interAd.loadAd();
		// Stays true until InterstitialAdListener reports a load or a failure; until then every
		// loadInter call returns early.
		interLocked = true;
	}

	public static void loadNative() {
		if (nativeLocked) {
			return;
		}
		if (nativeAd != null && nativeAd.isLoaded() && !nativeShown) {
			return;
		}

		nativeShown = false;
		if (nativeAd != null) {
			nativeAd.setListener(null);
			nativeAd.destroy();
			nativeAd = null;
		}
		nativeAd = NativeAdFactory
				.create(BaseApplication.getContext(), R.array.native_all_end_ids);
		nativeAd.setListener(new NativeAdListener());
		nativeAd.loadAd();
		nativeLocked = true;
	}

	public static void showInter() {
		if (interAd != null && interAd.isLoaded()) {
			// When the ad is absent or not loaded, nothing is shown and interShown keeps its
			// value.
			interAd.show(null);
			interShown = true;
		}
	}

	public static boolean isInterShown() {
		return interShown;
	}

	public static void showNative(ViewGroup container) {
		if (nativeAd != null && nativeAd.isLoaded()) {
			nativeAd.show(container);
			nativeShown = true;
		}
	}
}
