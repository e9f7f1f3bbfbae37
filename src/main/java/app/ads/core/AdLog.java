/*
 * Sends ad controller messages to the Android debug log under the caller's own tag.
 */
package app.ads.core;

import android.util.Log;

/**
 * Debug log of the ad controllers.
 */
public class AdLog {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
