/*
 * Plain stand-in for the Mintegral SDK's log helper as the feed-video player (video.feeds.player)
 * calls it: each line goes to android.util.Log.
 */
package sdk.video.feeds.common.util;

import android.util.Log;

public final class Log2 {

    private Log2() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void error(String tag, String message, Throwable e) {
        Log.e(tag, String.valueOf(message), e);
    }
}
