/*
 * Plain stand-in for the Mintegral SDK's log helper as its media view (app.mediaview) calls it:
 * each line goes to android.util.Log.
 */
package app.ads.sdk.core.util;

import android.util.Log;

public final class Log2 {

    private Log2() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void error(String tag, String message, Throwable e) {
        Log.e(tag, String.valueOf(message), e);
    }
}
