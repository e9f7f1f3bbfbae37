/*
 * Relays display events of a shown DioNativeInterstitialAd unit to its owner. Impression, click
 * and finish are logged and tracked under the unit id, so unit "u1" gives "u1_show", "u1_click"
 * and "u1_close". They are then passed on as shown, clicked and closed. The owner's listener is
 * fetched on every event and skipped when it is null.
 */
package ads.dio;

import app.ads.core.AdLog;
import app.ads.core.Analytics;
import ad.render.AdPlacement;
import ads.sdk.core.events.AdListener;

public class DioNativeEvents implements AdListener {

    public final DioNativeInterstitialAd owner;

    public DioNativeEvents(DioNativeInterstitialAd owner) {
        this.owner = owner;
    }

    /**
     * No action here; the close is signalled by onAdFinished instead.
     */
    @Override
    public void onAdCompleted(AdPlacement adPlacement) {

    }

    @Override
    public void onAdImpression(AdPlacement adPlacement) {
        AdLog.log(DioNativeInterstitialAd.getTag(owner), String.format("%s_show", DioNativeInterstitialAd.getUnitId(owner)));
        Analytics.track(String.format("%s_show", DioNativeInterstitialAd.getUnitId(owner)));
        if (DioNativeInterstitialAd.getListener(owner) != null) {
            DioNativeInterstitialAd.getListener(owner).onAdShown();
        }
    }

    /**
     * Only logged, with no tracking event and no listener call, so the caller gets no failure
     * signal.
     */
    @Override
    public void onFailedToShow(AdPlacement adPlacement) {
        AdLog.log(DioNativeInterstitialAd.getTag(owner), String.format("%s_show_error-->", DioNativeInterstitialAd.getUnitId(owner)));
    }

    @Override
    public void onAdClicked(AdPlacement adPlacement) {
        AdLog.log(DioNativeInterstitialAd.getTag(owner), String.format("%s_click", DioNativeInterstitialAd.getUnitId(owner)));
        Analytics.track(String.format("%s_click", DioNativeInterstitialAd.getUnitId(owner)));
        if (DioNativeInterstitialAd.getListener(owner) != null) {
            DioNativeInterstitialAd.getListener(owner).onAdClicked();
        }
    }

    @Override
    public void onAdFinished(AdPlacement adPlacement) {
        AdLog.log(DioNativeInterstitialAd.getTag(owner), String.format("%s_close", DioNativeInterstitialAd.getUnitId(owner)));
        Analytics.track(String.format("%s_close", DioNativeInterstitialAd.getUnitId(owner)));
        if (DioNativeInterstitialAd.getListener(owner) != null) {
            DioNativeInterstitialAd.getListener(owner).onAdClosed();
        }
    }
}
