/*
 * Adapts the Google Mobile Ads AdListener to a NativeInterstitialAd. Each of the three overridden
 * events writes a log line under the ad's tag, then records an analytics event named from the unit
 * id plus a fixed suffix, such as unitId + "_native_click". It then forwards the event to the ad's
 * own listener when one is set. Other AdListener events keep the library's empty defaults.
 */
package ads.nativeinterstitial;

import android.content.Context;

import app.ads.core.AdLog;
import app.ads.core.Analytics;

import com.google.android.gms.ads.AdListener;

/**
 * The Google loader's events of one NativeInterstitialAd, logged, tracked per unit id and passed
 * on to its listener: a failed load as onAdFailed, the impression as onAdShown, a click as
 * onAdClicked.
 */
public class NativeInterstitialAdEvents extends AdListener {

    public final NativeInterstitialAd owner;
    public final String unitId;
    public final Context context;

    public NativeInterstitialAdEvents(NativeInterstitialAd owner, String unitId, Context context) {
        this.owner = owner;
        this.unitId = unitId;
        this.context = context;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        AdLog.log(NativeInterstitialAd.getTag(owner), unitId + "-->onAdFailedToLoad " + errorCode);
        Analytics.track(unitId + "_native_load_error");
        // The listener is read through NativeInterstitialAd on every event rather than stored
        // here, so a listener set or cleared after this object was made is respected.
        if (NativeInterstitialAd.getListener(owner) != null) {
            NativeInterstitialAd.getListener(owner).onAdFailed();
        }
    }

    @Override
    public void onAdImpression() {
        AdLog.log(NativeInterstitialAd.getTag(owner), unitId + "-->onAdImpression");
        Analytics.track(unitId + "_native_impression");
        if (NativeInterstitialAd.getListener(owner) != null) {
            NativeInterstitialAd.getListener(owner).onAdShown();
        }
    }

    @Override
    public void onAdClicked() {
        AdLog.log(NativeInterstitialAd.getTag(owner), unitId + "-->onAdClicked");
        Analytics.track(unitId + "_native_click");
        if (NativeInterstitialAd.getListener(owner) != null) {
            NativeInterstitialAd.getListener(owner).onAdClicked();
        }
    }
}
