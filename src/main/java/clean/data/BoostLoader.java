/*
 * Builds one BoostItem per running package from the activity manager, summing its processes' PSS
 * into memory bytes. load runs loadItems on its own thread and posts the finished list, plus
 * optional per-process progress, to the main thread through mainHandler. stop sets a volatile flag
 * that both ends the scan loop early and drops the final callback, so a screen can call it before
 * it goes away.
 */
package clean.data;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;

import app.util.InstalledApps;

import com.module.clean.mvp.model.BoostItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the running apps with the memory their processes hold, from the activity manager.
 */
public class BoostLoader {

    public interface Callback {
        void onBoostItemsLoaded(List<BoostItem> items);

        /**
         * The memory of one app just found, in bytes.
         */
        void onBoostProgress(long totalSize);
    }

    /**
     * The application context, so the worker thread never holds on to an activity that was passed
     * in.
     */
    public final Context context;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile so the worker sees a stop made on the main thread. It is never cleared, so a
     * stopped loader delivers no more lists.
     */
    public volatile boolean stopped;

    public BoostLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public void stop() {
        stopped = true;
    }

    /**
     * Loads on a worker thread and hands the list to the callback on the main thread, unless
     * stopped first.
     */
    public void load(final boolean withProgress, final Callback callback) {
        new Thread(() -> {
            // Passing null as the callback turns progress reports off inside loadItems.
            List<BoostItem> items = loadItems(withProgress ? callback : null);
            mainHandler.post(() -> {
                // Checked on the main thread at delivery time, so a stop that comes after the scan
                // has finished still drops the list.
                if (!stopped) {
                    callback.onBoostItemsLoaded(items);
                }
            });
        }, "BoostLoader").start();
    }

    public List<BoostItem> loadItems(final Callback progress) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager pm = context.getPackageManager();
        // A linked map keeps packages in first-seen order and merges a package found in several
        // processes into one item.
        Map<String, BoostItem> items = new LinkedHashMap<>();
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses may return null; an empty list is then delivered.
        if (processes == null) {
            return new ArrayList<>();
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // A stop is checked between processes, and the part of the list found so far is still
            // returned.
            if (stopped) {
                break;
            }
            long memory = memoryOf(am, process.pid);
            // A process without a package list is treated as one package named after the process.
            String[] packages = process.pkgList != null ? process.pkgList : new String[]{process.processName};
            for (String packageName : packages) {
                BoostItem item = items.get(packageName);
                if (item == null) {
                    item = new BoostItem(packageName);
                    item.setName(InstalledApps.INSTANCE.getAppName(context, packageName));
                    item.setIcon(InstalledApps.INSTANCE.getAppIcon(context, packageName));
                    try {
                        ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
                        if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                            // Items for packages carrying the system flag get type 3; all others
                            // keep the type BoostItem starts with.
                            item.setType(3);
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // Not an installed package: kept as an app of the user.
                    }
                    items.put(packageName, item);
                }
                // A process shared by several packages is counted once, for its first package.
                long share = packageName.equals(packages[0]) ? memory : 0;
                item.setMemorySize(item.getMemorySize() + share);
                // Progress is posted only for non-zero shares, which gives one report per process
                // that returned its memory.
                if (progress != null && share > 0) {
                    mainHandler.post(() -> progress.onBoostProgress(share));
                }
            }
        }
        return new ArrayList<>(items.values());
    }

    /**
     * The proportional set size of the process in bytes; 0 when the system does not tell.
     */
    public static long memoryOf(ActivityManager am, int pid) {
        try {
            Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(new int[]{pid});
            if (infos != null && infos.length > 0 && infos[0] != null) {
                // getTotalPss is in kilobytes. Multiplying by a long keeps large values intact:
                // 2,097,152 KB becomes 2,147,483,648 bytes, which is past the int range.
                return infos[0].getTotalPss() * 1024L;
            }
        } catch (RuntimeException e) {
            // The system refused the query.
        }
        return 0;
    }
}
