/*
 * Groups the three listener interfaces a junk scan reports to, one for each kind of junk. The
 * private constructor keeps the class itself from being instantiated.
 */
package app.module.clean.core;

import com.module.clean.mvp.model.BaseJunk;

import java.util.List;

/**
 * What a junk scan reports, per kind of junk. Sizes are in bytes; a progress call carries the size
 * of the item just found, a found call the whole list and its total. Calls arrive on the main
 * thread.
 */
public final class ScanCallbacks {

    private ScanCallbacks() {
    }

    /**
     * App caches.
     */
    public interface CacheCallback {
        void onCacheFound(List<BaseJunk> junkItems, long totalSize);

        void onCacheComplete();

        /**
         * Carries the running total so far, not a change since the last call.
         */
        void onCacheProgress(long totalSize);
    }

    /**
     * System caches, which the system keeps for the apps.
     */
    public interface JunkCallback {
        void onJunkFound(List<BaseJunk> junkItems, long totalSize);

        void onProgress(long totalSize);

        void onScanComplete();
    }

    /**
     * The storage walk: residual files of removed apps, and obsolete APKs, temporary and log
     * files and empty folders (the useless files), with the path being looked at.
     */
    public interface ProgressCallback {
        void onUselessFilesFound(List<BaseJunk> junkItems, long totalSize);

        void onResidualFound(List<BaseJunk> junkItems, long totalSize);

        /**
         * Carries only the path for a progress line; sizes arrive through the other calls.
         */
        void onItemScanned(String pathName);

        void onResidualProgress(long totalSize);

        void onUselessFilesProgress(long totalSize);

        /**
         * One completion covers both residual and useless files, whereas the other two interfaces
         * each have their own.
         */
        void onAllComplete();
    }
}
