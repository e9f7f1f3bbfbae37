package ads.dio;

import app.ads.core.AdLog;
import app.ads.core.Analytics;

/**
 * Show-time events for DioInterstitialAd, attached in show and forwarded to its listener.
 */
public class DioInterstitialEvents implements c.e.a.d.a_2 {

    public final DioInterstitialAd owner;

    public DioInterstitialEvents(DioInterstitialAd owner) {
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
        AdLog.log(DioInterstitialAd.getTag(owner), String.format("%s_show", DioInterstitialAd.getUnitId(owner)));
        Analytics.track(String.format("%s_show", DioInterstitialAd.getUnitId(owner)));
        if (DioInterstitialAd.getListener(owner) != null) {
            DioInterstitialAd.getListener(owner).onAdShown();
        }
    }

    /**
     * Show errors are only logged. They are not tracked, and the listener gets no call.
     */
    @Override
    public void e(c.e.a.a.a_2 adPlacement) {
        AdLog.log(DioInterstitialAd.getTag(owner), String.format("%s_show_error-->", DioInterstitialAd.getUnitId(owner)));
    }

    /**
     * A click is logged, tracked and forwarded as onAdClicked.
     */
    @Override
    public void a(c.e.a.a.a_2 adPlacement) {
        AdLog.log(DioInterstitialAd.getTag(owner), String.format("%s_click", DioInterstitialAd.getUnitId(owner)));
        Analytics.track(String.format("%s_click", DioInterstitialAd.getUnitId(owner)));
        if (DioInterstitialAd.getListener(owner) != null) {
            DioInterstitialAd.getListener(owner).onAdClicked();
        }
    }

    /**
     * A close is logged, tracked and forwarded as onAdClosed.
     */
    @Override
    public void d(c.e.a.a.a_2 adPlacement) {
        AdLog.log(DioInterstitialAd.getTag(owner), String.format("%s_close", DioInterstitialAd.getUnitId(owner)));
        Analytics.track(String.format("%s_close", DioInterstitialAd.getUnitId(owner)));
        if (DioInterstitialAd.getListener(owner) != null) {
            DioInterstitialAd.getListener(owner).onAdClosed();
        }
    }
}
