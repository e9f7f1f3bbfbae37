/*
 * Implements JunkCleaner on the application context. startScan creates a new BoostLoader on each
 * call, and stopScan stops the latest one. The stopped flag is volatile, so a read from another
 * thread sees the latest write. Apps to release are copied in by setBoostItems. totalSize is only
 * read for the log line in reportCleanedSize. cleanAll empties the shared JunkDataHolder and
 * BoostCache state.
 */
package app.module.clean.core;

import android.app.ActivityManager;
import android.content.Context;

import app.common.DebugLogger;
import app.module.clean.util.JunkDataHolder;
import clean.cache.BoostCache;
import clean.data.BoostLoader;

import com.module.clean.mvp.model.BaseJunk;
import com.module.clean.mvp.model.BoostItem;
import com.module.clean.mvp.model.JunkType;
import com.module.clean.service.CleanService;

import java.util.ArrayList;
import java.util.List;

public class JunkCleanerImpl implements JunkCleaner {

    public final Context context;
    public BoostLoader boostLoader;
    public List<BoostItem> boostItems = new ArrayList<>();
    public volatile boolean stopped;
    public long totalSize;

    public JunkCleanerImpl(Context context) {
        // Keeps the application context so this object holds no activity alive.
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean needScan() {
        // While CleanService reports a clean in progress, no new scan is asked for.
        return !CleanService.isCleaning();
    }

    @Override
    public void startScan(boolean withProgress, BoostLoader.Callback callback) {
        // Reset before the new loader starts, so a stop from an earlier scan does not mark this
        // one stopped.
        stopped = false;
        boostLoader = new BoostLoader(context);
        boostLoader.load(withProgress, callback);
    }

    @Override
    public boolean isStopped() {
        return stopped;
    }

    @Override
    public void stopScan() {
        stopped = true;
        if (boostLoader != null) {
            boostLoader.stop();
        }
    }

    @Override
    public void setBoostItems(List<BoostItem> items) {
        // Copied, so the caller can change its own list afterwards without changing what clean
        // releases.
        boostItems = new ArrayList<>(items);
    }

    /**
     * Asks the system to end the background processes of each app, except this app and system
     * apps.
     */
    @Override
    public void clean() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (BoostItem item : boostItems) {
            // Items of type 3 and this app's own package are skipped, so the app never ends its
            // own processes.
            if (item.getType() == 3 || item.getPackageName().equals(context.getPackageName())) {
                continue;
            }
            // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission and acts only
            // on background processes.
            am.killBackgroundProcesses(item.getPackageName());
        }
    }

    @Override
    public void cleanAll() {
        JunkDataHolder.getInstance().setJunkTypes(null);
        BoostCache.items.clear();
        // The pending size is reset together with the cached items, so neither outlives the other.
        BoostCache.pendingSize = 0L;
    }

    @Override
    public long calculateSize(List<BaseJunk> junks) {
        long size = 0;
        if (junks != null) {
            for (BaseJunk junk : junks) {
                size += junk.getSize();
            }
        }
        return size;
    }

    @Override
    public long getSelectedSize(List<JunkType> types) {
        long size = 0;
        // A null list gives 0, a group without a junk list is skipped, and only checked items
        // count. For example, groups [10 checked, 20 unchecked] and [5 checked] give 15.
        if (types == null) {
            return 0;
        }
        for (JunkType type : types) {
            if (type.getJunks() == null) {
                continue;
            }
            for (BaseJunk junk : type.getJunks()) {
                if (junk.isChecked()) {
                    size += junk.getSize();
                }
            }
        }
        return size;
    }

    @Override
    public void setTotalSize(long size) {
        totalSize = size;
    }

    @Override
    public void saveCleanedSize(long size) {
        // apply writes asynchronously, and each save replaces the previous value.
        context.getSharedPreferences("junk_cleaner", Context.MODE_PRIVATE).edit()
                .putLong("last_cleaned_size", size).apply();
    }

    @Override
    public void reportCleanedSize(long size) {
        // For example, size 1024 with totalSize 4096 logs "Junk_cleaned_1024_memory_4096".
        DebugLogger.log("Junk_cleaned_" + size + "_memory_" + totalSize);
    }

    @Override
    public void release(boolean clearItems) {
        // The scan is stopped first, so no loader keeps reporting after release.
        stopScan();
        if (clearItems) {
            boostItems.clear();
        }
    }
}
