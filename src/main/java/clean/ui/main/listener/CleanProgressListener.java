/*
 * Forwards the results of the residual and useless-file scans to CleanActivity, plus the path
 * currently being scanned. Found lists are always passed on. Path, progress and completion
 * callbacks return early once junkCleaner is stopped, so no view updates follow a stop.
 */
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
    public void onUselessFilesFound(List<BaseJunk> junkItems, long totalSize) {
        activity.onUselessFilesFound(junkItems, totalSize);
    }

    @Override
    public void onResidualFound(List<BaseJunk> junkItems, long totalSize) {
        activity.onResidualFound(junkItems, totalSize);
    }

    @Override
    public void onItemScanned(String pathName) {
        if (activity.junkCleaner.isStopped()) return;
        // Each scanned path name is handed to the activity's path updates, which can show it while
        // scanning.
        activity.startPathUpdates(pathName);
    }

    /**
     * Residual progress updates group 4. Useless files progress below updates group 5.
     */
    @Override
    public void onResidualProgress(long totalSize) {
        if (activity.junkCleaner.isStopped()) return;
        activity.updateGroupSize(4, totalSize);
    }

    @Override
    public void onUselessFilesProgress(long totalSize) {
        if (activity.junkCleaner.isStopped()) return;
        activity.updateGroupSize(5, totalSize);
    }
    @Override
    public void onAllComplete() {
        if (activity.junkCleaner.isStopped()) return;
        // One completion ends both groups, residual first and then useless files. Each gets an
        // empty list and zero size, because its items were already delivered by the found
        // callbacks.
        activity.onResidualScanned(new ArrayList<>(),0);
        activity.onUselessFilesScanned(new ArrayList<>(),0);
    }
}
