/*
 * Receives NativeInterAdActivity's show and close reports for one NativeInterstitialAd. The show
 * is only logged, while the close is logged and then forwarded to the ad's listener.
 */
package ads.nativeinterstitial;

import app.ads.core.AdLog;

import com.briveto.admodule.activity.NativeInterAdActivity;

/**
 * NativeInterAdActivity's report on the full-screen ad of a NativeInterstitialAd. The close
 * reaches the listener through the ad's handler, so an ad destroyed meanwhile reports nothing.
 */
public class NativeInterstitialShowCallback implements NativeInterAdActivity.ShowCallback {

    public final NativeInterstitialAd owner;

    public NativeInterstitialShowCallback(NativeInterstitialAd owner) {
        this.owner = owner;
    }

    @Override
    public void onShown() {
        AdLog.log(NativeInterstitialAd.getTag(owner), "-->shown full screen");
    }

    @Override
    public void onClosed() {
        AdLog.log(NativeInterstitialAd.getTag(owner), "-->closed");
        // Posting defers the listener call until the handler runs it, and the listener is fetched
        // inside the posted task, so it is whatever is set at that time.
        NativeInterstitialAd.getHandler(owner).post(() -> {
            if (NativeInterstitialAd.getListener(owner) != null) {
                NativeInterstitialAd.getListener(owner).onAdClosed();
            }
        });
    }
}
