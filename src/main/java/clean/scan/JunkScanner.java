/*
 * Walks the external storage and the app's own folders and collects junk as BaseJunk items, each
 * with a title, path and size and marked checked. The three scan methods each return their own
 * list and report every path and item to an optional listener as they go. scan runs all three on a
 * worker thread and reports only the summed bytes. A volatile stop flag is polled in every loop
 * and recursion, so a stop returns whatever was found so far.
 */
package clean.scan;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import app.module.clean.core.ScanCallbacks;
import app.util.InstalledApps;

import com.briveto.base.BaseApplication;
import com.module.clean.mvp.model.BaseJunk;
import com.module.clean.service.CleanService;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Finds junk on this device's storage: app caches, folders that removed apps left under
 * Android/data and Android/obb, and useless files (APKs of apps installed at the same or a newer
 * version or that cannot be read, temporary and log files, empty folders) on the external storage
 * and in the app's files. The scan methods block; each item is passed to the listener as it is
 * found. Every item starts selected.
 */
public class JunkScanner {

    public interface Callback extends ScanCallbacks.JunkCallback {
    }

    public interface CacheCallback extends ScanCallbacks.CacheCallback {
    }

    public interface GroupCallback extends ScanCallbacks.ProgressCallback {
    }

    /**
     * Called on the scanning thread.
     */
    public interface Listener {
        void onPath(String path);

        void onJunk(BaseJunk junk);
    }

    /**
     * Top-level entries are depth 1, so nothing deeper than twelve levels below the storage root
     * or the files folder is examined.
     */
    private static final int MAX_DEPTH = 12;
    /**
     * Matched against the lower-cased name, so "Crash.LOG" counts as well.
     */
    private static final String[] TEMP_SUFFIXES = {".tmp", ".temp", ".log"};

    public final Context context;
    /**
     * Can be set from any thread and is never cleared, so after a stop every scan returns at once
     * with partial results.
     */
    public volatile boolean stopped;

    public JunkScanner() {
        this(BaseApplication.getContext());
    }

    public JunkScanner(Context context) {
        this.context = context.getApplicationContext();
    }

    public void stop() {
        stopped = true;
    }

    /**
     * Scans every kind on a worker thread and gives the listener the bytes found in all.
     * packages as for scanCaches.
     */
    public void scan(final List<String> packages, final CleanService.OnJunkSizeListener listener) {
        new Thread(() -> {
            // The three scans run one after another with no listener, and the sizes of all their
            // items are added together.
            long total = sizeOf(scanCaches(packages, null)) + sizeOf(scanResidualFiles(null))
                    + sizeOf(scanUselessFiles(null));
            // The listener is called on the worker thread, and not at all once the scanner is
            // stopped.
            if (!stopped) {
                listener.onJunkSize(total);
            }
        }, "JunkScanner").start();
    }

    /**
     * The cache folders of the given packages, or of every installed app when the list is empty.
     * This app's own caches are its cache dirs; another app's is Android/data/&lt;package&gt;/cache.
     */
    public List<BaseJunk> scanCaches(List<String> packages, Listener listener) {
        // Works on a copy, so filling it with every installed app never changes the caller's list.
        List<String> names = new ArrayList<>(packages);
        if (names.isEmpty()) {
            for (ApplicationInfo info : InstalledApps.INSTANCE.getInstalledApps(context.getPackageManager())) {
                names.add(info.packageName);
            }
        }
        List<BaseJunk> junks = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (String packageName : names) {
            List<File> dirs = new ArrayList<>();
            if (packageName.equals(context.getPackageName())) {
                dirs.add(context.getCacheDir());
                // getExternalCacheDir can return null when external storage is unavailable; the
                // null check below then skips it.
                dirs.add(context.getExternalCacheDir());
            } else {
                dirs.add(new File(Environment.getExternalStorageDirectory(), "Android/data/" + packageName + "/cache"));
            }
            for (File dir : dirs) {
                if (stopped) {
                    return junks;
                }
                // Paths seen before are skipped, so a package listed twice is counted only once.
                if (dir == null || !dir.isDirectory() || !seen.add(dir.getAbsolutePath())) {
                    continue;
                }
                path(listener, dir);
                long size = sizeOf(dir);
                // An empty cache is reported as a path but not as an item.
                if (size > 0) {
                    BaseJunk junk = junk(InstalledApps.INSTANCE.getAppName(context, packageName), dir, size);
                    junk.setPackageName(packageName);
                    junk.setIcon(InstalledApps.INSTANCE.getAppIcon(context, packageName));
                    found(listener, junks, junk);
                }
            }
        }
        return junks;
    }

    /**
     * The folders under Android/data and Android/obb of packages that are not installed.
     */
    public List<BaseJunk> scanResidualFiles(Listener listener) {
        List<BaseJunk> junks = new ArrayList<>();
        for (String parent : new String[]{"Android/data", "Android/obb"}) {
            File[] dirs = new File(Environment.getExternalStorageDirectory(), parent).listFiles();
            // listFiles returns null for a missing or unreadable folder, and that parent is then
            // skipped.
            if (dirs == null) {
                continue;
            }
            for (File dir : dirs) {
                if (stopped) {
                    return junks;
                }
                path(listener, dir);
                // Each folder name is taken as a package name. A folder with no installed package
                // is reported at its full size, even when that size is 0.
                if (dir.isDirectory() && !isInstalled(dir.getName())) {
                    BaseJunk junk = junk(dir.getName(), dir, sizeOf(dir));
                    junk.setPackageName(dir.getName());
                    found(listener, junks, junk);
                }
            }
        }
        return junks;
    }

    /**
     * Obsolete APKs, temporary and log files and empty folders on the external storage (outside
     * its Android folder and the app's external cache, which are listed with the caches) and in
     * the app's files.
     */
    public List<BaseJunk> scanUselessFiles(Listener listener) {
        List<BaseJunk> junks = new ArrayList<>();
        File ownCache = context.getExternalCacheDir();
        File root = Environment.getExternalStorageDirectory();
        File[] top = root != null ? root.listFiles() : null;
        if (top != null) {
            for (File file : top) {
                if (!(file.isDirectory() && file.getName().equals("Android")) && !file.equals(ownCache)) {
                    walk(file, 1, listener, junks);
                }
            }
        }
        // The app's internal files folder is walked too, starting again at depth 1.
        File[] own = context.getFilesDir().listFiles();
        if (own != null) {
            for (File file : own) {
                walk(file, 1, listener, junks);
            }
        }
        return junks;
    }

    private void walk(File file, int depth, Listener listener, List<BaseJunk> junks) {
        // Links are neither reported nor followed, and together with the depth limit this keeps a
        // link loop from recursing forever.
        if (stopped || depth > MAX_DEPTH || Files.isSymbolicLink(file.toPath())) {
            return;
        }
        path(listener, file);
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // An unreadable folder is skipped without producing an item.
            if (children == null) {
                return;
            }
            // An empty folder becomes an item of size 0. A folder that holds only empty folders is
            // not itself reported, only its innermost ones.
            if (children.length == 0) {
                found(listener, junks, junk(file.getName(), file, 0));
                return;
            }
            for (File child : children) {
                walk(child, depth + 1, listener, junks);
            }
            return;
        }
        String name = file.getName().toLowerCase(Locale.US);
        // Only names ending in .apk are parsed, since isObsoleteApk reads the archive.
        boolean useless = name.endsWith(".apk") && isObsoleteApk(file);
        for (String suffix : TEMP_SUFFIXES) {
            // Any suffix match marks the file, so "backup.apk.tmp" counts through ".tmp" without
            // the archive ever being parsed.
            useless |= name.endsWith(suffix);
        }
        if (useless) {
            found(listener, junks, junk(file.getName(), file, file.length()));
        }
    }

    /**
     * An APK that cannot be read, or whose app is installed at the same or a newer version.
     */
    @SuppressWarnings("deprecation")
    public boolean isObsoleteApk(File apk) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive;
        try {
            archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), 0);
        } catch (RuntimeException e) {
            archive = null;
        }
        // An archive the package manager cannot parse counts as junk.
        if (archive == null) {
            return true;
        }
        try {
            // Example: with version 42 installed, a file of version 40 or 42 is obsolete, while a
            // file of version 43 is kept.
            return pm.getPackageInfo(archive.packageName, 0).versionCode >= archive.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An APK whose app is not installed is not counted as junk.
            return false;
        }
    }

    public boolean isInstalled(String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static BaseJunk junk(String title, File file, long size) {
        BaseJunk junk = new BaseJunk();
        junk.setTitle(title);
        junk.setPath(file.getAbsolutePath());
        junk.setSize(size);
        // Every item starts selected for cleaning.
        junk.setChecked(true);
        return junk;
    }

    private static void found(Listener listener, List<BaseJunk> junks, BaseJunk junk) {
        // The item is added to the list before the listener hears of it.
        junks.add(junk);
        if (listener != null) {
            listener.onJunk(junk);
        }
    }

    private static void path(Listener listener, File file) {
        if (listener != null) {
            listener.onPath(file.getAbsolutePath());
        }
    }

    /**
     * The summed sizes of the items; an empty list gives 0.
     */
    public static long sizeOf(List<BaseJunk> junks) {
        long size = 0;
        for (BaseJunk junk : junks) {
            size += junk.getSize();
        }
        return size;
    }

    /**
     * The bytes of a file, or of all files under a folder; links are not followed.
     */
    public static long sizeOf(File file) {
        // A link counts as 0 bytes and its target is not reached through it.
        if (Files.isSymbolicLink(file.toPath())) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // An unreadable folder adds 0 bytes.
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
