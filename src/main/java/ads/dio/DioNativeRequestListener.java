package ads.dio;

import app.ads.core.AdLog;
import app.ads.core.Analytics;

import com.brandio.ads.exceptions.DioSdkException;

/**
 * Request callback for DioNativeInterstitialAd. It attaches a DioNativeLoadListener to the queue
 * it receives.
 */
public class DioNativeRequestListener implements c.e.a.d.c_2 {

    public final DioNativeInterstitialAd owner;

    public DioNativeRequestListener(DioNativeInterstitialAd owner) {
        this.owner = owner;
    }

    @Override
    public void a(c.e.a.b_2 adQueue) {
        adQueue.a(new DioNativeLoadListener(this));
        // An exception from the queue call is reported as a load failure, the same way as a
        // no-fill.
        try {
            adQueue.c();
        } catch (DioSdkException e) {
            e.printStackTrace();
            AdLog.log(DioNativeInterstitialAd.getTag(owner), String.format("%s_load_error", DioNativeInterstitialAd.getUnitId(owner)));
            Analytics.track(String.format("%s_load_error", DioNativeInterstitialAd.getUnitId(owner)));
            if (DioNativeInterstitialAd.getListener(owner) != null) {
                DioNativeInterstitialAd.getListener(owner).onAdFailed();
            }
        }
    }

    /**
     * No-fill is logged with its own suffix, but tracked under the same _load_error event as other
     * failures.
     */
    @Override
    public void a() {
        AdLog.log(DioNativeInterstitialAd.getTag(owner), String.format("%s_load_error_no_fill", DioNativeInterstitialAd.getUnitId(owner)));
        Analytics.track(String.format("%s_load_error", DioNativeInterstitialAd.getUnitId(owner)));
        if (DioNativeInterstitialAd.getListener(owner) != null) {
            DioNativeInterstitialAd.getListener(owner).onAdFailed();
        }
    }
}
