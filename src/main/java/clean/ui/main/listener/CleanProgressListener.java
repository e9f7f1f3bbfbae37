package clean.ui.main.listener;

import clean.scan.JunkScanner;

import com.module.clean.mvp.model.BaseJunk;
import com.module.clean.ui.main.CleanActivity;

import java.util.ArrayList;
import java.util.List;

public class CleanProgressListener implements JunkScanner.GroupCallback {
    public final CleanActivity activity;

    public CleanProgressListener(CleanActivity activity) { this.activity = activity; }

    @Override
    public void onCategoryCleaned(List<BaseJunk> junkItems, long totalSize) {
        activity.onCacheScanned(junkItems, totalSize);
    }

    @Override
    public void onCategoryFound(List<BaseJunk> junkItems, long totalSize) {
        activity.onGroupFourFound(junkItems, totalSize);
    }

    @Override
    public void onItemScanned(String pathName) {
        if (activity.junkCleaner.isStopped()) return;
        activity.startPathUpdates(pathName);
    }

    /**
     * Clean progress updates group 4. Scan progress below updates group 5.
     */
    @Override
    public void onCleanProgress(long totalSize) {
        if (activity.junkCleaner.isStopped()) return;
        activity.updateGroupSize(4, totalSize);
    }

    @Override
    public void onScanProgress(long totalSize) {
        if (activity.junkCleaner.isStopped()) return;
        activity.updateGroupSize(5, totalSize);
    }
    @Override
    public void onAllComplete() {
        if (activity.junkCleaner.isStopped()) return;
        activity.onGroupFourScanned(new ArrayList<>(),0);
        activity.onGroupFiveScanned(new ArrayList<>(),0);
    }
}
