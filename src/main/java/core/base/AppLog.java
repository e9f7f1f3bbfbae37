/*
 * Thin wrapper over Log.d; the one-argument log uses the fixed tag AppLog, so callers need not
 * pass one.
 */
package core.base;

import android.util.Log;

/**
 * The app's debug log, written to logcat at debug level. Messages logged without a tag go out
 * under TAG.
 */
public class AppLog {

    public static final String TAG = "AppLog";

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
