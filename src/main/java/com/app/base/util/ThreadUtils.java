/*
 * Wraps a shared thread pool for background work and a main-looper Handler for work that must run
 * on the UI thread. Both are created once, when the class is first used.
 */
package com.app.base.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread, and posts work back to it.
 */
public class ThreadUtils {

    /**
     * A cached pool starts a new thread when none is idle and reuses idle ones, so the number of
     * concurrent tasks has no fixed cap.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread, whichever
     * thread posts it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    public static void runOnMain(Runnable runnable) {
        MAIN.post(runnable);
    }

    /**
     * Runs runnable on the main thread after delayMillis.
     */
    public static void postDelayed(long delayMillis, Runnable runnable) {
        MAIN.postDelayed(runnable, delayMillis);
    }
}
