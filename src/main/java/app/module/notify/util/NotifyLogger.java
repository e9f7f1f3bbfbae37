/*
 * Wraps android.util.Log at the info, debug and verbose levels. Each call forwards straight to Log
 * with no filtering of its own.
 */
package app.module.notify.util;

import android.util.Log;

/**
 * Log lines of the notification cleaner.
 */
public class NotifyLogger {

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void verbose(String tag, String message) {
        Log.v(tag, message);
    }
}
