/*
 * Plain stand-in for the AppLovin SDK's ad: the placeholder ad that a request for a zone (or for a
 * size) is filled with.
 */
package com.applovin.sdk;

public class AppLovinAd {

    private final String zoneId;

    AppLovinAd(String zoneId) {
        this.zoneId = zoneId;
    }

    /**
     * The zone the ad was requested for; null for an ad requested by size.
     */
    public String getZoneId() {
        return zoneId;
    }
}
