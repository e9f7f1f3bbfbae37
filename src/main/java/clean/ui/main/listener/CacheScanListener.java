/*
 * Passes app-cache scan results to CleanActivity as group 3. Found items are always forwarded, but
 * progress and completion are dropped once junkCleaner reports it has stopped.
 */
package clean.ui.main.listener;

import clean.scan.JunkScanner;

import com.module.clean.mvp.model.BaseJunk;
import com.module.clean.ui.main.CleanActivity;

import java.util.ArrayList;
import java.util.List;

public class CacheScanListener implements JunkScanner.CacheCallback {

    public final CleanActivity activity;

    public CacheScanListener(CleanActivity activity) { this.activity = activity; }

    @Override
    public void onCacheFound(List<BaseJunk> junkItems, long totalSize) {
        activity.onAppCacheFound(junkItems,totalSize);
    }

    @Override
    public void onCacheComplete() {
        if (activity.junkCleaner.isStopped()) return;
        // Completion passes an empty list and zero size. The items themselves arrive earlier
        // through onCacheFound.
        activity.onAppCacheScanned(new ArrayList<>(),0);
    }

    @Override
    public void onCacheProgress(long totalSize) {
        if (activity.junkCleaner.isStopped()) return;
        activity.updateGroupSize(3, totalSize);
    }
}
