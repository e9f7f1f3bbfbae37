/*
 * Uncaught exception handler that sends a crash report to AdSdk when the stack trace mentions the
 * SDK package, then passes the exception on to the handler it wraps.
 */
package ads.activity;

import android.util.Log;

public class CrashReporter implements Thread.UncaughtExceptionHandler {
    public final AdSdk sdk;
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashReporter(AdSdk sdk, Thread.UncaughtExceptionHandler defaultHandler) {
        this.sdk = sdk;
        this.defaultHandler = defaultHandler;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            String stackTrace = Log.getStackTraceString(e);
            // The (?is) flags make the match case-insensitive and let the dot cross newlines,
            // needed because a stack trace spans many lines.
            if (stackTrace.matches("(?is).*com.brandio.*")) {
                sdk.logCrash("uncaught fatal exception : " + e.toString(), stackTrace);
            }

            if (defaultHandler != null) {
                defaultHandler.uncaughtException(t, e);
            }

        } catch (Exception ex) {
            Log.e("com.brandio", ex.getLocalizedMessage(), ex);
        }
    }
}
