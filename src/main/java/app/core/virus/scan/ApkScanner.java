/*
 * Walks the external storage directory recursively on its own thread and adds APK files to a
 * CopyOnWriteArrayList, which other threads can read while it grows. The volatile finished flag
 * marks both the end of the walk and a stop request, and the walk checks it before each entry.
 * Deletion runs on a second thread over the same list, with deleting and deleteDone as its
 * progress flags.
 */
package app.core.virus.scan;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Looks for APK files on the shared storage on a background thread, and deletes them on request.
 * Hidden folders and those below MAX_DEPTH are left out.
 */
public class ApkScanner {

    private static final String TAG = "ApkScanner";
    private static final int MAX_DEPTH = 8;

    public final List<File> apkList = new CopyOnWriteArrayList<>();
    public volatile boolean finished;
    public volatile boolean deleting;
    public volatile boolean deleteDone;

    public void start() {
        new Thread(() -> {
            try {
                collect(Environment.getExternalStorageDirectory(), 0);
            } catch (RuntimeException e) {
                Log.w(TAG, "scan failed", e);
            } finally {
                // finished is set even when the walk throws, so callers polling isFinished are not
                // left waiting.
                finished = true;
            }
        }, TAG).start();
    }

    private void collect(File dir, int depth) {
        File[] files = dir == null ? null : dir.listFiles();
        // The root is depth 0, so folders down to depth 8 are listed and their files kept, while a
        // folder at depth 9 returns here. A folder that can't be listed gives null and is skipped.
        if (files == null || depth > MAX_DEPTH) {
            return;
        }
        for (File file : files) {
            if (finished) {
                return;
            }
            if (file.isDirectory()) {
                // Only folder names are checked for a leading dot, so a file such as .x.apk is
                // still added.
                if (!file.getName().startsWith(".")) {
                    collect(file, depth + 1);
                }
            } else if (file.getName().toLowerCase(Locale.US).endsWith(".apk")) {
                // Lower-casing with Locale.US does not depend on the device language, so a name
                // such as "APP.APK" matches.
                apkList.add(file);
            }
        }
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Ends the search; the files found so far stay.
     */
    public void stop() {
        finished = true;
    }

    public int getApkCount() {
        return apkList.size();
    }

    public List<File> getApkList() {
        return apkList;
    }

    /**
     * Deletes the files found, on a background thread; isDeleteDone tells when it is over.
     */
    public void deleteApks() {
        if (deleting) {
            return;
        }
        deleting = true;
        deleteDone = false;
        new Thread(() -> {
            // The loop runs over a snapshot of the list, so files the walk adds after deletion has
            // started are not deleted.
            for (File file : apkList) {
                if (!file.delete()) {
                    Log.w(TAG, "not deleted: " + file);
                }
            }
            deleting = false;
            deleteDone = true;
        }, TAG).start();
    }

    public boolean isDeleteDone() {
        return deleteDone;
    }
}
