/*
 * Plain stand-in for the Mintegral SDK's log helper as its widgets (mtg.widget) call it: each
 * line goes to android.util.Log.
 */
package sdk.core.common.utils;

import android.util.Log;

public final class Log2 {

    private Log2() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
