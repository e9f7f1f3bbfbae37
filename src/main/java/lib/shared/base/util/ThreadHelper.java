/*
 * Runs work on the main thread through one Handler bound to the main Looper; a call already on
 * that thread runs the task before returning.
 */
package lib.shared.base.util;

import android.os.Handler;
import android.os.Looper;

public class ThreadHelper {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Runs the task on the main thread: at once when called there, else posted to it.
     */
    public static void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
