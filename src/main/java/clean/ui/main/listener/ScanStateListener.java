/*
 * Acts only on a stop request, which it passes to junkCleaner.stopScan(). The scan listeners check
 * junkCleaner.isStopped() before reporting. Start and progress events are ignored.
 */
package clean.ui.main.listener;

import clean.scan.ScanController;

import com.module.clean.ui.main.CleanActivity;

public class ScanStateListener implements ScanController.Callback {

    public final CleanActivity activity;

    public ScanStateListener(CleanActivity activity) { this.activity = activity; }

    @Override
    public void onScanStart() {

    }

    @Override
    public void onScanProgress(long totalSize) {

    }

    @Override
    public void onStopScan() { activity.junkCleaner.stopScan(); }
}
