/*
 * Plain stand-in for the Mintegral SDK's log helper as its interstitial pieces (app.ad.*) call it:
 * d is debug, b is info; each line goes to android.util.Log.
 */
package sdk.lib.core.common.util;

import android.util.Log;

public final class Log2 {

    private Log2() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void b(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
