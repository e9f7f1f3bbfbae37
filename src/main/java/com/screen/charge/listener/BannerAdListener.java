/*
 * Ad callback tied to one ChargingLockActivity: once the banner loads, it gets that activity's
 * banner and ad container through the activity's static accessors and shows the banner in the
 * container.
 */
package com.screen.charge.listener;

import com.module.charge.lock.ChargingLockActivity;

import app.ads.core.api.AdListener;

/**
 * Puts the charging screen's banner into its ad layout once the banner has loaded.
 */
public class BannerAdListener implements AdListener {

    private final ChargingLockActivity activity;

    public BannerAdListener(ChargingLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        ChargingLockActivity.getBannerAd(activity).show(ChargingLockActivity.getAdLayout(activity));
    }
}
