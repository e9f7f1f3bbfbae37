/*
 * Plain stand-in for the AppsFlyer SDK (com.appsflyer.AppsFlyerLib), the analytics service that
 * app.common.EventTracker sends events to. It writes each event to the log and sends nothing.
 */
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {

    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i("AppsFlyer", eventName + " " + eventValues);
    }
}
