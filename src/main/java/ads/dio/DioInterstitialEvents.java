/*
 * Receives display events for a shown DioInterstitialAd unit and relays them to the owner.
 * Impression, click and finish are logged and tracked as "<unitId>_show", "_click" and "_close",
 * then passed to the owner's AdListener as shown, clicked and closed. The owner's listener is read
 * at each event, so a listener set or cleared after show is honored.
 */
package ads.dio;

import app.ads.core.AdLog;
import app.ads.core.Analytics;
import ad.render.AdPlacement;
import ads.sdk.core.events.AdListener;

public class DioInterstitialEvents implements AdListener {

    public final DioInterstitialAd owner;

    public DioInterstitialEvents(DioInterstitialAd owner) {
        this.owner = owner;
    }

    /**
     * Completion has no effect; the close is reported from onAdFinished.
     */
    @Override
    public void onAdCompleted(AdPlacement adPlacement) {

    }

    @Override
    public void onAdImpression(AdPlacement adPlacement) {
        AdLog.log(DioInterstitialAd.getTag(owner), String.format("%s_show", DioInterstitialAd.getUnitId(owner)));
        Analytics.track(String.format("%s_show", DioInterstitialAd.getUnitId(owner)));
        if (DioInterstitialAd.getListener(owner) != null) {
            DioInterstitialAd.getListener(owner).onAdShown();
        }
    }

    /**
     * A show failure is only logged; it is not tracked and the owner's listener is not told.
     */
    @Override
    public void onFailedToShow(AdPlacement adPlacement) {
        AdLog.log(DioInterstitialAd.getTag(owner), String.format("%s_show_error-->", DioInterstitialAd.getUnitId(owner)));
    }

    @Override
    public void onAdClicked(AdPlacement adPlacement) {
        AdLog.log(DioInterstitialAd.getTag(owner), String.format("%s_click", DioInterstitialAd.getUnitId(owner)));
        Analytics.track(String.format("%s_click", DioInterstitialAd.getUnitId(owner)));
        if (DioInterstitialAd.getListener(owner) != null) {
            DioInterstitialAd.getListener(owner).onAdClicked();
        }
    }

    @Override
    public void onAdFinished(AdPlacement adPlacement) {
        AdLog.log(DioInterstitialAd.getTag(owner), String.format("%s_close", DioInterstitialAd.getUnitId(owner)));
        Analytics.track(String.format("%s_close", DioInterstitialAd.getUnitId(owner)));
        if (DioInterstitialAd.getListener(owner) != null) {
            DioInterstitialAd.getListener(owner).onAdClosed();
        }
    }
}
