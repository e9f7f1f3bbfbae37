/*
 * Plain stand-in for the Mintegral SDK's log helper as its interstitial adapter, reports and
 * loading dialog call it: each line goes to android.util.Log.
 */
package sdk.ads.core.common.util;

import android.util.Log;

public final class Log2 {

    private Log2() {
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
