/*
 * Plain stand-in for the Mintegral SDK's log helper as its interactive-ad pieces (ads.interactive)
 * call it: each line goes to android.util.Log.
 */
package sdk.core.base.common.util;

import android.util.Log;

public final class Log2 {

    private Log2() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
