/*
 * Loads a Dio placement's ad unit in two callback stages and shows it as a banner view inside the
 * caller's container. loadAd opens a request on the placement client and hands it to
 * DioRequestListener, whose queue then reports through DioLoadListener. That second stage writes
 * the request tag into placement and the unit into ad through the static accessors here. isLoaded
 * needs both, and show attaches the unit to a fresh view group in the container, with
 * DioInterstitialEvents as its event listener.
 */
package ads.dio;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.ads.core.AdConfig;
import app.ads.core.api.AdController;
import app.ads.core.api.AdListener;
import ads.activity.AdProvider;
import ads.activity.AdSdk;
import ads.activity.BannerPlacement;
import ads.activity.Placement;
import ad.render.AdUnit;

import com.brandio.ads.exceptions.DioSdkException;

/**
 * Interstitial placed into the caller's container. If the client lookup in the constructor throws,
 * client stays null and loadAd reports the failure without sending a request.
 */
public class DioInterstitialAd implements AdController {

    public final String tag = DioInterstitialAd.class.getSimpleName();
    public Context context;
    public String unitId;
    public AdListener listener;
    public Placement client;
    public AdUnit ad;
    /**
     * Tag of the request that produced ad, passed to createAd at show time; while it is null or
     * empty, isLoaded is false.
     */
    public String placement;
    /**
     * Kept so DioLoadListener can read its tag when the unit arrives; a second loadAd replaces it,
     * so the tag comes from the latest request.
     */
    public AdProvider request;

    public DioInterstitialAd(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;

        try {
            client = AdSdk.getInstance().getPlacement(unitId);
        } catch (DioSdkException e) {
            e.printStackTrace();
        }
    }

    /**
     * These static accessors let the listener classes in this package read and write the owner's
     * state; the two setters return their argument.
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

    public static AdProvider getRequest(DioInterstitialAd owner) {
        return owner.request;
    }

    public static AdUnit setAd(DioInterstitialAd owner, AdUnit ad) {
        owner.ad = ad;
        return ad;
    }

    /**
     * After destroy, client is null, so loadAd only reports a failure. placement keeps its value, but
     * isLoaded is false because ad is null.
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
        return !TextUtils.isEmpty(placement) && ad != null;
    }

    @Override
    public void loadAd() {
        if (client != null) {
            request = client.newAdRequest();
            request.setListener(new DioRequestListener(this));
            request.load();
        } else if (listener != null) {
            listener.onAdFailed();
        }
    }

    @Override
    public void load(AdConfig adConfig) {
        loadAd();
    }

    @Override
    public void show(ViewGroup bannerContainer) {
        // Only a non-null unit of banner type is shown; in any other state the container is left
        // untouched.
        if (bannerContainer != null && ad != null && ad.isBanner()) {
            ad.setListener(new DioInterstitialEvents(this));
            try {
                // The container is emptied before the placement lookup, so a DioSdkException below
                // leaves it empty.
                bannerContainer.removeAllViews();
                // This local shadows the field; this.placement in createAd is still the stored
                // request tag.
                BannerPlacement placement = (BannerPlacement) AdSdk.getInstance().getPlacement(unitId);
                placement.setEnabled(true);
                // The holder lays its group out as a RelativeLayout child, so one goes in between.
                RelativeLayout slot = new RelativeLayout(context);
                FrameLayout group = new FrameLayout(context);
                slot.addView(group);
                bannerContainer.addView(slot,
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                placement.createAd(context, this.placement).attachToGroup(group);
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
