/*
 * Plain stand-in for the Mintegral SDK's request statistics of interactive ads: start opens a
 * record, stop marks a request sent and complete a load completed.
 */
package ads.interactive;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

public final class InteractiveStats {

    static long startedAt;
    static int sent;
    static int completed;

    private InteractiveStats() {
    }

    public static void start(Context context) {
        startedAt = SystemClock.elapsedRealtime();
    }

    public static void stop() {
        sent++;
        Log.d("InteractiveStats", "request sent");
    }

    public static void complete() {
        completed++;
        Log.d("InteractiveStats", "load completed");
    }

    public static int getSent() {
        return sent;
    }

    public static int getCompleted() {
        return completed;
    }
}
