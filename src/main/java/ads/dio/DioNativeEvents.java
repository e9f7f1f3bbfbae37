package ads.dio;

import app.ads.core.AdLog;
import app.ads.core.Analytics;

/**
 * Show-time events for DioNativeInterstitialAd, attached in show and forwarded to its listener.
 */
public class DioNativeEvents implements c.e.a.d.a_2 {

    public final DioNativeInterstitialAd owner;

    public DioNativeEvents(DioNativeInterstitialAd owner) {
        this.owner = owner;
    }

    /**
     * Nothing is logged, tracked or forwarded for this event.
     */
    @Override
    public void b(c.e.a.a.a_2 adPlacement) {

    }

    @Override
    public void c(c.e.a.a.a_2 adPlacement) {
        AdLog.log(DioNativeInterstitialAd.getTag(owner), String.format("%s_show", DioNativeInterstitialAd.getUnitId(owner)));
        Analytics.track(String.format("%s_show", DioNativeInterstitialAd.getUnitId(owner)));
        if (DioNativeInterstitialAd.getListener(owner) != null) {
            DioNativeInterstitialAd.getListener(owner).onAdShown();
        }
    }

    /**
     * Show errors are only logged. They are not tracked, and the listener gets no call.
     */
    @Override
    public void e(c.e.a.a.a_2 adPlacement) {
        AdLog.log(DioNativeInterstitialAd.getTag(owner), String.format("%s_show_error-->", DioNativeInterstitialAd.getUnitId(owner)));
    }

    /**
     * A click is logged, tracked and forwarded as onAdClicked.
     */
    @Override
    public void a(c.e.a.a.a_2 adPlacement) {
        AdLog.log(DioNativeInterstitialAd.getTag(owner), String.format("%s_click", DioNativeInterstitialAd.getUnitId(owner)));
        Analytics.track(String.format("%s_click", DioNativeInterstitialAd.getUnitId(owner)));
        if (DioNativeInterstitialAd.getListener(owner) != null) {
            DioNativeInterstitialAd.getListener(owner).onAdClicked();
        }
    }

    /**
     * A close is logged, tracked and forwarded as onAdClosed.
     */
    @Override
    public void d(c.e.a.a.a_2 adPlacement) {
        AdLog.log(DioNativeInterstitialAd.getTag(owner), String.format("%s_close", DioNativeInterstitialAd.getUnitId(owner)));
        Analytics.track(String.format("%s_close", DioNativeInterstitialAd.getUnitId(owner)));
        if (DioNativeInterstitialAd.getListener(owner) != null) {
            DioNativeInterstitialAd.getListener(owner).onAdClosed();
        }
    }
}
