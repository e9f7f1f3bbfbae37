/*
 * First load stage for DioInterstitialAd: when the request returns an ad queue it wires
 * DioLoadListener to the queue and loads it, and a request failure goes straight to the owner's
 * listener.
 */
package ads.dio;

import app.ads.core.AdLog;
import app.ads.core.Analytics;

import ads.activity.AdQueue;
import ads.activity.listener.SdkListener;

import com.brandio.ads.exceptions.DioSdkException;

public class DioRequestListener implements SdkListener {

    public final DioInterstitialAd owner;

    public DioRequestListener(DioInterstitialAd owner) {
        this.owner = owner;
    }

    @Override
    public void onLoaded(AdQueue adQueue) {
        adQueue.setListener(new DioLoadListener(this));
        try {
            // A DioSdkException here is reported the same way as a unit load failure, under the
            // "_load_error" key.
            adQueue.load();
        } catch (DioSdkException e) {
            e.printStackTrace();
            AdLog.log(DioInterstitialAd.getTag(owner), String.format("%s_load_error", DioInterstitialAd.getUnitId(owner)));
            Analytics.track(String.format("%s_load_error", DioInterstitialAd.getUnitId(owner)));
            if (DioInterstitialAd.getListener(owner) != null) {
                DioInterstitialAd.getListener(owner).onAdFailed();
            }
        }
    }

    @Override
    public void onFailedToLoad() {
        // Only the log key carries "_no_fill"; analytics records the same "_load_error" as the
        // other failures.
        AdLog.log(DioInterstitialAd.getTag(owner), String.format("%s_load_error_no_fill", DioInterstitialAd.getUnitId(owner)));
        Analytics.track(String.format("%s_load_error", DioInterstitialAd.getUnitId(owner)));
        if (DioInterstitialAd.getListener(owner) != null) {
            DioInterstitialAd.getListener(owner).onAdFailed();
        }
    }
}
