/*
 * Second load stage for DioNativeInterstitialAd: set on the ad queue by DioNativeRequestListener,
 * it stores the loaded unit on the owner reached through owner.owner, or reports the failure.
 */
package ads.dio;

import app.ads.core.AdLog;
import app.ads.core.Analytics;
import ad.render.AdUnit;
import ads.activity.listener.AdLoadListener;

public class DioNativeLoadListener implements AdLoadListener {

    public final DioNativeRequestListener owner;

    public DioNativeLoadListener(DioNativeRequestListener owner) {
        this.owner = owner;
    }

    @Override
    public void onLoaded(AdUnit adPlacement) {
        AdLog.log(DioNativeInterstitialAd.getTag(owner.owner), String.format("%s_load_success", DioNativeInterstitialAd.getUnitId(owner.owner)));
        Analytics.track(String.format("%s_load_success", DioNativeInterstitialAd.getUnitId(owner.owner)));

        // The unit is stored before onAdLoaded runs, so isLoaded inside that callback depends only
        // on the unit's own loaded state.
        DioNativeInterstitialAd.setAd(owner.owner, adPlacement);
        if (DioNativeInterstitialAd.getListener(owner.owner) != null) {
            DioNativeInterstitialAd.getListener(owner.owner).onAdLoaded();
        }
    }

    @Override
    public void onFailedToLoad() {
        // Logged and tracked under the same "_load_error" key used by the other load-failure
        // paths.
        AdLog.log(DioNativeInterstitialAd.getTag(owner.owner), String.format("%s_load_error", DioNativeInterstitialAd.getUnitId(owner.owner)));
        Analytics.track(String.format("%s_load_error", DioNativeInterstitialAd.getUnitId(owner.owner)));
        if (DioNativeInterstitialAd.getListener(owner.owner) != null) {
            DioNativeInterstitialAd.getListener(owner.owner).onAdFailed();
        }
    }
}
