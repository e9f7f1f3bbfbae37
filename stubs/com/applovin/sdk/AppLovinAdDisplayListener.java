/*
 * Plain stand-in for the AppLovin SDK's display callback of a full-screen ad.
 */
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {

    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
