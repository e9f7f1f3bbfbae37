/*
 * Loads a Dio placement's ad unit and shows it as a full-screen interstitial through the unit
 * itself rather than in a container. loadAd opens a request that DioNativeRequestListener and then
 * DioNativeLoadListener carry through, and the loaded unit is written back with setAd. show runs
 * only for a loaded unit of interstitial type, and it attaches DioNativeEvents to relay that
 * unit's display events.
 */
package ads.dio;

import android.content.Context;
import android.view.ViewGroup;

import app.ads.core.AdConfig;
import app.ads.core.AdLog;
import app.ads.core.Analytics;
import app.ads.core.api.AdController;
import app.ads.core.api.AdListener;
import ads.activity.AdProvider;
import ads.activity.AdSdk;
import ads.activity.Placement;
import ad.render.AdUnit;

import com.brandio.ads.exceptions.DioSdkException;

public class DioNativeInterstitialAd implements AdController {

    public final String tag = DioNativeInterstitialAd.class.getSimpleName();
    public Context context;
    public String unitId;
    public AdListener listener;
    public Placement client;
    public AdUnit ad;

    public DioNativeInterstitialAd(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;

        // If the lookup throws, client stays null and every load reports the failure without a
        // request.
        try {
            client = AdSdk.getInstance().getPlacement(unitId);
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

    public static AdUnit setAd(DioNativeInterstitialAd owner, AdUnit ad) {
        owner.ad = ad;
        return ad;
    }

    /**
     * After destroy, client is null, so loadAd only reports a failure, and isLoaded is false as ad is
     * null.
     */
    @Override
    public void destroy() {
        ad = null;
        if (client != null) {
            client.removeAllAdUnits();
            client = null;
        }
    }

    @Override
    public boolean isLoaded() {
        // Also asks the unit itself, so a unit that reports it is not loaded blocks show.
        return ad != null && ad.isLoaded();
    }

    @Override
    public void loadAd() {
        if (client != null) {
            // The request is kept only in this local, since no later stage reads it back from this
            // class.
            AdProvider request = client.newAdRequest();
            request.setListener(new DioNativeRequestListener(this));
            request.load();
            // The "_load" event is logged after request.load() returns, so it marks the request as
            // sent, not completed.
            AdLog.log(tag, String.format("%s_load", unitId));
            Analytics.track(String.format("%s_load", unitId));
        } else if (listener != null) {
            listener.onAdFailed();
        }
    }

    @Override
    public void load(AdConfig adConfig) {
        // adConfig is not used.
        loadAd();
    }

    @Override
    public void show(ViewGroup bannerContainer) {
        // The container argument is ignored; the unit shows itself using context.
        if (isLoaded() && ad.isInterstitial()) {
            ad.setListener(new DioNativeEvents(this));
            ad.show(context);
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
