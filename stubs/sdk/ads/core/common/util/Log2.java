/*
 * Plain stand-in for the Mintegral SDK's log helper, which the SDK pieces (interstitial adapter and
 * activity, reports, loading dialog, media view, feed player, widgets, interactive ads) call under
 * several names: each line goes to android.util.Log.
 */
package sdk.ads.core.common.util;

import android.util.Log;

public final class Log2 {

    private Log2() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void error(String tag, String message, Throwable e) {
        Log.e(tag, String.valueOf(message), e);
    }
}
