/*
 * Runs junk scanning and deletion off the main thread for a bound client. A client binds, gets the
 * service through CleanBinder, and calls scanPaths or clean. Both queue a task on a single-thread
 * executor, so a clean asked for during a scan waits until the scan task ends. Results come back
 * through mainHandler, and scan results are dropped once their scanner is stopped. The static
 * cleaning flag can be read without binding.
 */
package com.module.clean.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import app.module.clean.core.CleanCallbacks;
import app.module.clean.core.ScanCallbacks;
import app.module.clean.core.model.BaseJunkType;
import clean.scan.JunkScanner;

import com.module.clean.mvp.model.BaseJunk;
import com.module.clean.mvp.model.JunkType;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The clean screen's bound service: it scans the storage for junk and deletes the selected items,
 * one task at a time on its worker thread, and reports on the main thread.
 */
public class CleanService extends Service {

    public interface OnJunkSizeListener {
        /**
         * The junk found, in bytes.
         */
        void onJunkSize(long shouldCleanSize);
    }

    public class CleanBinder extends Binder {
        public CleanService getService() {
            return CleanService.this;
        }
    }

    /**
     * Group 3 holds cache folders: their content is deleted and the folders stay.
     */
    private static final int CACHE_GROUP = 3;
    /**
     * Shortest gap between two path updates posted to the UI; a path that comes sooner is skipped,
     * not queued.
     */
    private static final long PATH_INTERVAL_MS = 50;

    /**
     * Static, so it reflects a run of any instance and can be read through isCleaning without a
     * binding.
     */
    private static volatile boolean cleaning;

    public final CleanBinder binder = new CleanBinder();
    /**
     * One worker thread, which ends when it has been idle for 30 s.
     */
    public final ExecutorService executor = new ThreadPoolExecutor(0, 1, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    /**
     * Every callback reaches its client through this handler on the main looper.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Read when the last scan result runs on the main thread, so if onDestroy clears it before
     * then, it is not run.
     */
    public volatile Runnable onReady;
    public volatile CleanCallbacks.CleaningCallback callback;
    /**
     * Holds the scanner of the latest scanPaths call, the only one that onDestroy stops.
     */
    public JunkScanner scanner;

    /**
     * True while a clean run is deleting files.
     */
    public static boolean isCleaning() {
        return cleaning;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Run on the main thread when a scan has reported everything.
     */
    public void setOnReady(Runnable onReady) {
        this.onReady = onReady;
    }

    /**
     * The callback of the clean run; null detaches it.
     */
    public void setCallback(CleanCallbacks.CleaningCallback callback) {
        this.callback = callback;
    }

    /**
     * Stops a running scan; its later results are dropped. A clean run goes on to its end.
     */
    @Override
    public void onDestroy() {
        if (scanner != null) {
            scanner.stop();
        }
        onReady = null;
        super.onDestroy();
    }

    /**
     * Scans on the worker thread: the caches of the packages (every app's when the list is empty)
     * to cacheCallback, then the residual and the useless files with the paths looked at to
     * groupCallback. System caches are not readable by an app, so junkCallback only hears that the
     * scan is complete.
     */
    public void scanPaths(final List<String> packages, final ScanCallbacks.CacheCallback cacheCallback,
                          final ScanCallbacks.ProgressCallback groupCallback, final ScanCallbacks.JunkCallback junkCallback) {
        // Each call gets its own scanner, so the posts of a scan are filtered by that scanner's
        // own stopped flag.
        final JunkScanner scanner = new JunkScanner(this);
        this.scanner = scanner;
        executor.execute(() -> {
            // Shared by the three listeners so the 50 ms limit spans all phases; it is an array so
            // the lambdas can update it.
            final long[] lastPath = {0};
            List<BaseJunk> caches = scanner.scanCaches(packages, listener(scanner, groupCallback, lastPath,
                    junk -> cacheCallback.onCacheProgress(junk.getSize())));
            // Posted after scanCaches returns, so it lands behind every per-item post queued
            // during the scan, and the main thread sees all progress before the found list.
            post(scanner, () -> {
                cacheCallback.onCacheFound(caches, JunkScanner.sizeOf(caches));
                cacheCallback.onCacheComplete();
            });
            List<BaseJunk> residual = scanner.scanResidualFiles(listener(scanner, groupCallback, lastPath,
                    junk -> groupCallback.onResidualProgress(junk.getSize())));
            post(scanner, () -> groupCallback.onResidualFound(residual, JunkScanner.sizeOf(residual)));
            List<BaseJunk> files = scanner.scanUselessFiles(listener(scanner, groupCallback, lastPath,
                    junk -> groupCallback.onUselessFilesProgress(junk.getSize())));
            post(scanner, () -> {
                groupCallback.onUselessFilesFound(files, JunkScanner.sizeOf(files));
                groupCallback.onAllComplete();
                junkCallback.onScanComplete();
                // Copied to a local so a clear between the null check and the call cannot end in a
                // call on null.
                Runnable ready = onReady;
                if (ready != null) {
                    ready.run();
                }
            });
        });
    }

    private interface JunkFound {
        void onJunk(BaseJunk junk);
    }

    /**
     * Passes each item found, and a path at most every 50 ms, to the main thread.
     */
    private JunkScanner.Listener listener(final JunkScanner scanner, final ScanCallbacks.ProgressCallback groupCallback,
                                          final long[] lastPath, final JunkFound found) {
        return new JunkScanner.Listener() {
            @Override
            public void onPath(String path) {
                long now = SystemClock.uptimeMillis();
                // Example: with lastPath starting at 0 the first path posts; then a path at 1000
                // ms posts and stores 1000, one at 1030 is dropped, and one at 1050 posts.
                if (now - lastPath[0] >= PATH_INTERVAL_MS) {
                    lastPath[0] = now;
                    post(scanner, () -> groupCallback.onItemScanned(path));
                }
            }

            @Override
            public void onJunk(BaseJunk junk) {
                // Every item is posted without the time limit, so progress totals include each
                // size.
                post(scanner, () -> found.onJunk(junk));
            }
        };
    }

    private void post(final JunkScanner scanner, final Runnable runnable) {
        mainHandler.post(() -> {
            // Checked when the task runs on the main thread, not when it is posted, so results
            // already queued when the scan stops are dropped too.
            if (!scanner.stopped) {
                runnable.run();
            }
        });
    }

    /**
     * Deletes the checked items of the groups on the worker thread, then tells the callback the
     * bytes they held.
     */
    public void clean(List<BaseJunkType> types, CleanCallbacks.CleaningCallback cleaningCallback) {
        callback = cleaningCallback;
        cleaning = true;
        // Copied so that a caller changing its list afterwards does not change which groups this
        // run visits; each group's items are copied again on the worker.
        final List<BaseJunkType> groups = new ArrayList<>(types);
        executor.execute(() -> {
            long cleaned = 0;
            for (BaseJunkType type : groups) {
                // Groups of other BaseJunkType classes have no item list here and are skipped.
                if (!(type instanceof JunkType)) {
                    continue;
                }
                for (BaseJunk junk : new ArrayList<>(((JunkType) type).getItems())) {
                    // Unchecked items and items without a path are neither deleted nor counted.
                    if (!junk.isChecked() || junk.getPath() == null) {
                        continue;
                    }
                    File file = new File(junk.getPath());
                    if (type.getType() == CACHE_GROUP) {
                        deleteContent(file);
                    } else {
                        delete(file);
                    }
                    // The total comes from the recorded sizes, not from bytes measured on disk:
                    // checked items of 2 MB and 3 MB report 5 MB.
                    cleaned += junk.getSize();
                }
            }
            // Cleared before the result is posted, so isCleaning is already false when
            // onCleanComplete runs.
            cleaning = false;
            final long size = cleaned;
            mainHandler.post(() -> {
                // The field is read at delivery time, so whatever callback is set when the run
                // finishes is the one used, even if it was set or cleared after clean began.
                CleanCallbacks.CleaningCallback cb = callback;
                if (cb != null) {
                    cb.onCleanComplete(size);
                }
            });
        });
    }

    private static void deleteContent(File dir) {
        // listFiles gives null for a non-directory or an unreadable one, and then nothing is
        // deleted.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
    }

    private static void delete(File file) {
        // A symbolic link to a folder is removed as a link, and the content of its target stays in
        // place.
        if (file.isDirectory() && !Files.isSymbolicLink(file.toPath())) {
            deleteContent(file);
        }
        // Children go first because File.delete removes only empty folders; a failed delete is
        // ignored.
        file.delete();
    }
}
