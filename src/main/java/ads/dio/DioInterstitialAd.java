package ads.dio;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.ads.core.AdConfig;
import app.ads.core.api.AdController;
import app.ads.core.api.AdListener;
import ads.activity.i_2;
import ads.activity.q;

import com.brandio.ads.exceptions.DioSdkException;

/**
 * Interstitial placed into the caller's container. If the client lookup in the constructor throws,
 * client stays null and loadAd never sends a request.
 */
public class DioInterstitialAd implements AdController {

    public final String tag = DioInterstitialAd.class.getSimpleName();
    public Context context;
    public String unitId;
    public AdListener listener;
    public q client;
    public c.e.a.a.a_2 ad;
    public String placement;
    public c.e.a.d_2 request;

    public DioInterstitialAd(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;

        try {
            client = i_2.n().b(unitId);
        } catch (DioSdkException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static setters and getters let the listener classes in this package reach this instance's
     * fields.
     */
    public static String setPlacement(DioInterstitialAd owner, String placement) {
        owner.placement = placement;
        return placement;
    }

    public static String getUnitId(DioInterstitialAd owner) {
        return owner.unitId;
    }

    public static String getTag(DioInterstitialAd owner) {
        return owner.tag;
    }

    public static AdListener getListener(DioInterstitialAd owner) {
        return owner.listener;
    }

    public static c.e.a.d_2 getRequest(DioInterstitialAd owner) {
        return owner.request;
    }

    public static c.e.a.a.a_2 setAd(DioInterstitialAd owner, c.e.a.a.a_2 ad) {
        owner.ad = ad;
        return ad;
    }

    /**
     * After destroy, client is null, so loadAd does nothing. placement keeps its value, but
     * isLoaded is false because ad is null.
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
        // Loaded means both a placement name and an ad are stored. DioLoadListener sets both.
        return !TextUtils.isEmpty(placement) && ad != null;
    }

    @Override
    public void loadAd() {
        if (client != null) {
            // Kept in a field because DioLoadListener reads the placement from this request.
            request = client.b();
            request.a(new DioRequestListener(this));
            request.d();
        }
    }

    @Override
    public void load(AdConfig adConfig) {
        loadAd();
    }

    @Override
    public void show(ViewGroup bannerContainer) {
        // Needs a non-null container. Otherwise nothing happens and no listener call is made.
        if (bannerContainer != null && ad != null && ad.t()) {
            ad.a(new DioInterstitialEvents(this));
            try {
                // The container is emptied before the ad is placed into it.
                bannerContainer.removeAllViews();
                c.e.a.e_2 placement = (c.e.a.e_2) i_2.n().b(unitId);
                placement.a(true);
                placement.a(context, this.placement).a(bannerContainer);
            } catch (DioSdkException e) {
                e.printStackTrace();
            }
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
