/*
 * Plain stand-in for the AppLovin SDK's load callback.
 */
package com.applovin.sdk;

public interface AppLovinAdLoadListener {

    void adReceived(AppLovinAd ad);

    /**
     * errorCode 204: no fill.
     */
    void failedToReceiveAd(int errorCode);
}
