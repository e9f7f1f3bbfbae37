package ads.dio;

import android.content.Context;
import android.view.ViewGroup;

import app.ads.core.AdConfig;
import app.ads.core.AdLog;
import app.ads.core.Analytics;
import app.ads.core.api.AdController;
import app.ads.core.api.AdListener;
import ads.activity.i_2;
import ads.activity.q;

import com.brandio.ads.exceptions.DioSdkException;

/**
 * Native interstitial that shows itself from the context. The container passed to show is never
 * used.
 */
public class DioNativeInterstitialAd implements AdController {

    public final String tag = DioNativeInterstitialAd.class.getSimpleName();
    public Context context;
    public String unitId;
    public AdListener listener;
    public q client;
    public c.e.a.a.a_2 ad;

    public DioNativeInterstitialAd(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;

        // If the lookup throws, client stays null and every load is skipped without any listener
        // call.
        try {
            client = i_2.n().b(unitId);
        } catch (DioSdkException e) {
            e.printStackTrace();
        }
    }

    public static String getUnitId(DioNativeInterstitialAd owner) {
        return owner.unitId;
    }

    public static String getTag(DioNativeInterstitialAd owner) {
        return owner.tag;
    }

    public static AdListener getListener(DioNativeInterstitialAd owner) {
        return owner.listener;
    }

    public static c.e.a.a.a_2 setAd(DioNativeInterstitialAd owner, c.e.a.a.a_2 ad) {
        owner.ad = ad;
        return ad;
    }

    /**
     * After destroy, client is null, so loadAd does nothing, and isLoaded is false because ad is
     * null.
     */
    @Override
    public void destroy() {
        ad = null;
        if (client != null) {
            client.a();
            client = null;
        }
    }

    @Override
    public boolean isLoaded() {
        // A stored ad is not enough on its own. The ad's own check must also pass.
        return ad != null && ad.v();
    }

    @Override
    public void loadAd() {
        if (client != null) {
            c.e.a.d_2 request = client.b();
            request.a(new DioNativeRequestListener(this));
            request.d();
            // Unlike DioInterstitialAd, this class logs and tracks each load request.
            AdLog.log(tag, String.format("%s_load", unitId));
            Analytics.track(String.format("%s_load", unitId));
        }
    }

    @Override
    public void load(AdConfig adConfig) {
        loadAd();
    }

    @Override
    public void show(ViewGroup bannerContainer) {
        // Nothing is shown, and no listener call is made, unless both checks on the ad pass.
        if (isLoaded() && ad.u()) {
            ad.a(new DioNativeEvents(this));
            ad.b(context);
        }
    }

    @Override
    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }
}
