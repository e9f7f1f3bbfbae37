/*
 * Passes system-junk scan results to CleanActivity as group 0. Found items are always forwarded.
 * Progress and completion are ignored once junkCleaner is stopped.
 */
package clean.ui.main.listener;

import clean.scan.JunkScanner;

import com.module.clean.mvp.model.BaseJunk;
import com.module.clean.ui.main.CleanActivity;

import java.util.ArrayList;
import java.util.List;

public class JunkScanListener implements JunkScanner.Callback {

    public final CleanActivity activity;

    public JunkScanListener(CleanActivity activity) { this.activity = activity; }

    @Override
    public void onJunkFound(List<BaseJunk> junkItems, long totalSize) {
        activity.onSystemCacheFound(junkItems, totalSize);
    }

    @Override
    public void onProgress(long totalSize) {
        if (activity.junkCleaner.isStopped()) return;
        activity.updateGroupSize(0,totalSize);
    }

    @Override
    public void onScanComplete() {
        if (activity.junkCleaner.isStopped()) return;
        // Completion reports an empty list and zero size. The items were already delivered through
        // onJunkFound.
        activity.onSystemCacheScanned(new ArrayList<>(),0);
    }
}
