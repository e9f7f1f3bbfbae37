/*
 * Plain stand-in for the AppLovin SDK's settings; the app sets only whether video ads start muted.
 */
package com.applovin.sdk;

public class AppLovinSdkSettings {

    private boolean muted;

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isMuted() {
        return muted;
    }
}
