package ads.dio;

import app.ads.core.AdLog;
import app.ads.core.Analytics;

import com.brandio.ads.exceptions.DioSdkException;

/**
 * Request callback for DioInterstitialAd. It attaches a DioLoadListener to the queue it receives.
 */
public class DioRequestListener implements c.e.a.d.c_2 {

    public final DioInterstitialAd owner;

    public DioRequestListener(DioInterstitialAd owner) {
        this.owner = owner;
    }

    @Override
    public void a(c.e.a.b_2 adQueue) {
        adQueue.a(new DioLoadListener(this));
        // An exception from the queue call is reported as a load failure, the same way as a
        // no-fill.
        try {
            adQueue.c();
        } catch (DioSdkException e) {
            e.printStackTrace();
            AdLog.log(DioInterstitialAd.getTag(owner), String.format("%s_load_error", DioInterstitialAd.getUnitId(owner)));
            Analytics.track(String.format("%s_load_error", DioInterstitialAd.getUnitId(owner)));
            if (DioInterstitialAd.getListener(owner) != null) {
                DioInterstitialAd.getListener(owner).onAdFailed();
            }
        }
    }

    /**
     * No-fill is logged with its own suffix, but tracked under the same _load_error event as other
     * failures.
     */
    @Override
    public void a() {
        AdLog.log(DioInterstitialAd.getTag(owner), String.format("%s_load_error_no_fill", DioInterstitialAd.getUnitId(owner)));
        Analytics.track(String.format("%s_load_error", DioInterstitialAd.getUnitId(owner)));
        if (DioInterstitialAd.getListener(owner) != null) {
            DioInterstitialAd.getListener(owner).onAdFailed();
        }
    }
}
