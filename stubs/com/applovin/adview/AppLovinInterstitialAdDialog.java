/*
 * Plain stand-in for the AppLovin SDK's interstitial: showAndRender puts the ad full screen
 * (AppLovinInterstitialActivity) and reports display, click and hide to the listeners.
 */
package com.applovin.adview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;

/**
 * Keeps the listeners and hands itself to AppLovinInterstitialActivity through a static field
 * before starting it; unlike the SDK, it shows a placeholder rather than a rendered ad.
 */
public class AppLovinInterstitialAdDialog {

    final Context context;
    AppLovinAdDisplayListener displayListener;
    AppLovinAdClickListener clickListener;
    AppLovinAd ad;

    AppLovinInterstitialAdDialog(Context context) {
        this.context = context;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        clickListener = listener;
    }

    public void showAndRender(AppLovinAd ad) {
        this.ad = ad;
        AppLovinInterstitialActivity.showing = this;
        Intent intent = new Intent(context, AppLovinInterstitialActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
