/*
 * First load stage for DioNativeInterstitialAd. When the request yields an ad queue, it attaches
 * DioNativeLoadListener and starts the queue load; when the request itself fails, it reports
 * failure directly.
 */
package ads.dio;

import app.ads.core.AdLog;
import app.ads.core.Analytics;

import ads.activity.AdQueue;
import ads.activity.listener.SdkListener;

import com.brandio.ads.exceptions.DioSdkException;

public class DioNativeRequestListener implements SdkListener {

    public final DioNativeInterstitialAd owner;

    public DioNativeRequestListener(DioNativeInterstitialAd owner) {
        this.owner = owner;
    }

    @Override
    public void onLoaded(AdQueue adQueue) {
        adQueue.setListener(new DioNativeLoadListener(this));
        try {
            // A DioSdkException from starting the queue goes down the usual failure path: it is
            // logged, tracked as "_load_error" and sent to onAdFailed.
            adQueue.load();
        } catch (DioSdkException e) {
            e.printStackTrace();
            AdLog.log(DioNativeInterstitialAd.getTag(owner), String.format("%s_load_error", DioNativeInterstitialAd.getUnitId(owner)));
            Analytics.track(String.format("%s_load_error", DioNativeInterstitialAd.getUnitId(owner)));
            if (DioNativeInterstitialAd.getListener(owner) != null) {
                DioNativeInterstitialAd.getListener(owner).onAdFailed();
            }
        }
    }

    @Override
    public void onFailedToLoad() {
        // The log key ends in "_no_fill" but the tracked key is plain "_load_error", so analytics
        // does not tell this stage apart from the others.
        AdLog.log(DioNativeInterstitialAd.getTag(owner), String.format("%s_load_error_no_fill", DioNativeInterstitialAd.getUnitId(owner)));
        Analytics.track(String.format("%s_load_error", DioNativeInterstitialAd.getUnitId(owner)));
        if (DioNativeInterstitialAd.getListener(owner) != null) {
            DioNativeInterstitialAd.getListener(owner).onAdFailed();
        }
    }
}
