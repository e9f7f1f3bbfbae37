/*
 * Puts network controllers in a chain behind one AdController. start creates the controller for
 * the unit id at index, gives it a UnitListener and loads it. A failure reported through that
 * listener posts start(index + 1) to the main thread. The outer object and its UnitListeners share
 * current and index, and a UnitListener forwards events only while its unit is current, so events
 * from replaced controllers are dropped. release runs before every new attempt and on destroy.
 */
package app.core.common.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import ads.applovin.AppLovinInterstitial;
import ads.dio.DioInterstitialAd;
import ads.dio.DioNativeInterstitialAd;
import ads.nativeinterstitial.NativeInterstitialAd;
import app.ads.core.AdConfig;
import app.ads.core.api.AdController;
import app.ads.core.api.AdListener;

/**
 * The ad of one placement: the network controllers of the placement's unit ids, tried in the order
 * of its string-array until one fills. A unit id names its network by a prefix:
 * "applovin:ZONE" (AppLovin interstitial), "admob:UNIT" (Google native ad, shown in the container
 * or full screen), "dio:PLACEMENT" (display.io: a banner/infeed ad in the container, or an
 * interstitial when the placement is full screen). The listener hears the chosen controller's
 * events; onAdFailed comes once, after the last unit id failed, and never during the load call.
 */
public class PlacementAd implements AdController {

    final Context context;
    final String[] unitIds;
    final boolean fullScreen;
    final Handler handler = new Handler(Looper.getMainLooper());
    AdListener listener;
    AdConfig config;
    AdController current;
    int index;

    public PlacementAd(Context context, String[] unitIds, boolean fullScreen) {
        this.context = context;
        this.unitIds = unitIds;
        this.fullScreen = fullScreen;
    }

    /**
     * The controller of a unit id, or null when the prefix names no network.
     */
    public static AdController create(Context context, String unitId, boolean fullScreen) {
        // The id is the text after the first colon; with no colon the prefix is empty and the
        // default case returns null. Example: "dio:p1" with fullScreen false gives a
        // DioInterstitialAd for "p1", while "p1" alone gives null.
        int colon = unitId.indexOf(':');
        String id = unitId.substring(colon + 1);
        switch (colon < 0 ? "" : unitId.substring(0, colon)) {
            case "applovin":
                return new AppLovinInterstitial(context, id);
            case "admob":
                return new NativeInterstitialAd(context, id);
            case "dio":
                return fullScreen ? new DioNativeInterstitialAd(context, id) : new DioInterstitialAd(context, id);
            default:
                return null;
        }
    }

    @Override
    public void loadAd() {
        // config is kept so that a move to the next unit id loads that unit the same way, through
        // loadAd or through load(config).
        config = null;
        start(0);
    }

    @Override
    public void load(AdConfig adConfig) {
        config = adConfig;
        start(0);
    }

    void start(int from) {
        // Releasing first drops any failure or move posted by the last run and destroys the old
        // controller, so a new load always starts again from the first unit id.
        release();
        // Unit ids whose prefix names no network are skipped. Example with "x:1", "applovin:z",
        // "dio:p": index 0 gives null and index 1 loads AppLovin. If that fails, start(2) loads
        // the dio unit, and if that fails too, start(3) finds nothing and posts onAdFailed.
        for (index = from; index < unitIds.length; index++) {
            current = create(context, unitIds[index], fullScreen);
            if (current != null) {
                current.setListener(new UnitListener(current));
                if (config == null) {
                    current.loadAd();
                } else {
                    current.load(config);
                }
                return;
            }
        }
        // The failure is posted rather than called directly, so a listener never hears it inside
        // loadAd or load.
        handler.post(() -> {
            if (listener != null) {
                listener.onAdFailed();
            }
        });
    }

    void release() {
        handler.removeCallbacksAndMessages(null);
        if (current != null) {
            // The unit's listener is cleared before destroy, and current is cleared afterwards, so
            // that unit's UnitListener no longer counts as active.
            current.setListener(null);
            current.destroy();
            current = null;
        }
    }

    @Override
    public boolean isLoaded() {
        // False before any load and after every unit id has failed, because current is null then.
        return current != null && current.isLoaded();
    }

    @Override
    public void show(ViewGroup container) {
        if (current != null) {
            current.show(container);
        }
    }

    @Override
    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroy() {
        release();
        // listener is cleared last, so no later event reaches the caller.
        listener = null;
    }

    @Override
    public void onResume() {
        if (current != null) {
            current.onResume();
        }
    }

    @Override
    public void onPause() {
        if (current != null) {
            current.onPause();
        }
    }

    /**
     * Passes on the events of one unit's controller while it is the current one; its failure
     * moves on to the next unit id.
     */
    class UnitListener implements AdListener {
        final AdController unit;

        UnitListener(AdController unit) {
            this.unit = unit;
        }

        boolean active() {
            // A replaced unit never becomes current again, so its events stop here; events are
            // also dropped while no outer listener is set.
            return unit == current && listener != null;
        }

        @Override
        public void onAdLoaded() {
            if (active()) {
                listener.onAdLoaded();
            }
        }

        @Override
        public void onAdFailed() {
            // Posting delays the move, so a unit that fails inside its own load call does not
            // re-enter start while the loop is still running. The move happens only if this unit
            // is still current when the post runs, and it does not need an outer listener.
            handler.post(() -> {
                if (unit == current) {
                    start(index + 1);
                }
            });
        }

        @Override
        public void onAdShown() {
            if (active()) {
                listener.onAdShown();
            }
        }

        @Override
        public void onAdClicked() {
            if (active()) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onAdClosed() {
            if (active()) {
                listener.onAdClosed();
            }
        }
    }
}
