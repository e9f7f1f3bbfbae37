/*
 * Second load stage for DioInterstitialAd: attached to the ad queue by DioRequestListener, it
 * records the loaded unit on the owning ad, reached through owner.owner, or reports the failure.
 */
package ads.dio;

import app.ads.core.AdLog;
import app.ads.core.Analytics;
import ad.render.AdUnit;
import ads.activity.listener.AdLoadListener;

public class DioLoadListener implements AdLoadListener {

    public final DioRequestListener owner;

    public DioLoadListener(DioRequestListener owner) {
        this.owner = owner;
    }

    @Override
    public void onLoaded(AdUnit adPlacement) {
        AdLog.log(DioInterstitialAd.getTag(owner.owner), String.format("%s_load_success", DioInterstitialAd.getUnitId(owner.owner)));
        Analytics.track(String.format("%s_load_success", DioInterstitialAd.getUnitId(owner.owner)));

        // Placement and ad are both set before onAdLoaded, so isLoaded is already true inside that
        // callback; the tag is read from whatever request the owner holds at this moment.
        DioInterstitialAd.setPlacement(owner.owner, DioInterstitialAd.getRequest(owner.owner).getTag());
        DioInterstitialAd.setAd(owner.owner, adPlacement);

        if (DioInterstitialAd.getListener(owner.owner) != null) {
            DioInterstitialAd.getListener(owner.owner).onAdLoaded();
        }
    }

    @Override
    public void onFailedToLoad() {
        AdLog.log(DioInterstitialAd.getTag(owner.owner), String.format("%s_load_error", DioInterstitialAd.getUnitId(owner.owner)));
        Analytics.track(String.format("%s_load_error", DioInterstitialAd.getUnitId(owner.owner)));
        if (DioInterstitialAd.getListener(owner.owner) != null) {
            DioInterstitialAd.getListener(owner.owner).onAdFailed();
        }
    }
}
