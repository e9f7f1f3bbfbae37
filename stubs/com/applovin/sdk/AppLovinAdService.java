/*
 * Plain stand-in for the AppLovin SDK's ad service: a request is answered on the main looper with
 * a placeholder ad, or with AppLovinErrorCodes.NO_FILL while app.ads.standin.StandInAdNetwork.noFill is
 * set.
 */
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

import app.ads.standin.StandInAdNetwork;

public class AppLovinAdService {

    private final Handler handler = new Handler(Looper.getMainLooper());

    AppLovinAdService() {
    }

    public void loadNextAdForZoneId(String zoneId, AppLovinAdLoadListener listener) {
        answer(zoneId, listener);
    }

    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        // The size is ignored, and the ad has no zone, whereas AppLovin loads an ad of the
        // requested size.
        answer(null, listener);
    }

    private void answer(String zoneId, AppLovinAdLoadListener listener) {
        handler.post(() -> {
            if (StandInAdNetwork.noFill) {
                listener.failedToReceiveAd(AppLovinErrorCodes.NO_FILL);
            } else {
                listener.adReceived(new AppLovinAd(zoneId));
            }
        });
    }
}
