/*
 * Wraps one AppLovin interstitial zone behind the app's AdController interface. loadAd or load
 * asks the SDK for the zone's next ad with this object as load listener. adReceived keeps the ad,
 * and show passes it to the dialog built in the constructor. The dialog reports display, hide and
 * click back to this same object. Each SDK callback is logged, tracked as "<zoneId>_<event>" and
 * forwarded to the AdListener when one is set. A no-fill on the zone sends one fallback request
 * for an interstitial-size ad that is not tied to the zone before failure is reported.
 */
package ads.applovin;

import android.content.Context;
import android.view.ViewGroup;

import app.ads.core.AdConfig;
import app.ads.core.AdLog;
import app.ads.core.Analytics;
import app.ads.core.api.AdController;
import app.ads.core.api.AdListener;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinErrorCodes;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;

public class AppLovinInterstitial implements AppLovinAdLoadListener, AppLovinAdDisplayListener, AppLovinAdClickListener, AdController {

    public final String tag = AppLovinInterstitial.class.getSimpleName();
    public Context context;
    public String zoneId;
    public AdListener listener;
    public AppLovinInterstitialAdDialog interstitialDialog;
    public AppLovinAd ad;
    /**
     * True until the one fallback request for the current load has been sent; each load call sets
     * it back to true.
     */
    public boolean retryPending = true;
    /**
     * Set when the first ad arrives and never cleared here; isLoaded also needs ad and the dialog
     * to be non-null.
     */
    public boolean adLoaded = false;
    /**
     * These muted settings are passed to getInstance for every load request, while the dialog
     * itself comes from getInstance(context) without them.
     */
    public AppLovinSdkSettings settings;

    public AppLovinInterstitial(Context context, String zoneId) {
        this.context = context;
        this.zoneId = zoneId;

        interstitialDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(context), context);
        interstitialDialog.setAdDisplayListener(this);
        interstitialDialog.setAdClickListener(this);

        settings = new AppLovinSdkSettings();
        settings.setMuted(true);
    }

    @Override
    public void destroy() {
        // With the dialog gone, isLoaded is false, so show does nothing on this instance from now
        // on.
        interstitialDialog = null;
        ad = null;
        listener = null;
    }

    @Override
    public boolean isLoaded() {
        return interstitialDialog != null && ad != null && adLoaded;
    }

    @Override
    public void loadAd() {
        retryPending = true;
        AppLovinSdk.getInstance(settings, context).getAdService().loadNextAdForZoneId(zoneId, this);
        AdLog.log(tag, zoneId + "-->load");
        Analytics.track(zoneId + "_load");
    }

    @Override
    public void load(AdConfig adConfig) {
        // adConfig is not used; this sends the same request as loadAd.
        retryPending = true;
        AppLovinSdk.getInstance(settings, context).getAdService().loadNextAdForZoneId(zoneId, this);
        AdLog.log(tag, zoneId + "-->load");
        Analytics.track(zoneId + "_load");
    }

    @Override
    public void show(ViewGroup bannerContainer) {
        if (isLoaded()) {
            interstitialDialog.showAndRender(ad);
        }
    }

    @Override
    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void adReceived(AppLovinAd ad) {
        if (ad != null) {
            AdLog.log(tag, zoneId + "-->load_success");
            Analytics.track(zoneId + "_load_success");
            this.ad = ad;
            adLoaded = true;
            if (listener != null) {
                listener.onAdLoaded();
            }
        }
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        AdLog.log(tag, zoneId + "-->load_error--->" + errorCode);
        // Example: the zone returns NO_FILL while the flag is true, so the fallback request goes
        // out and the flag drops to false. If that request also fails, this branch is skipped and
        // failure is reported. Any other error code fails at once.
        if (retryPending && errorCode == AppLovinErrorCodes.NO_FILL) {// no fill for the zone: retry once with a plain interstitial
            AppLovinSdk.getInstance(settings, context).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, this);
            retryPending = false;
        } else {
            Analytics.track(zoneId + "_load_error");
            if (listener != null) {
                listener.onAdFailed();
            }
        }
    }

    @Override
    public void adDisplayed(AppLovinAd ad) {
        AdLog.log(tag, zoneId + "-->display");
        Analytics.track(zoneId + "_display");
        if (listener != null) {
            listener.onAdShown();
        }
    }

    @Override
    public void adHidden(AppLovinAd ad) {
        AdLog.log(tag, zoneId + "-->close");
        Analytics.track(zoneId + "_close");
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public void adClicked(AppLovinAd ad) {
        AdLog.log(tag, zoneId + "-->click");
        Analytics.track(zoneId + "_click");
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }
}
