/*
 * Polls APK deletion every 500 ms. Once the scan model reports deletion done, it clears the APK
 * list, redraws the summary and starts the finish sequence. Otherwise it reposts itself through
 * the fragment's handler.
 */
package app.scan.ui2;

public class ScanPollTask implements Runnable {
    public final ScanResultFragment host;

    public ScanPollTask(ScanResultFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        // With no scan model the poll stops without rescheduling.
        if (ScanResultFragment.getScanModel(host) == null) {
            return;
        }
        if (ScanResultFragment.getScanModel(host).isDeleteDone()) {
            // Clearing the list first lets updateSummary see zero APK files before the finish
            // sequence.
            ScanResultFragment.getScanModel(host).getApkList().clear();
            ScanResultFragment.refreshResults(host);
            ScanResultFragment.finishScan(host);
        } else {
            ScanResultFragment.getUiHandler(host).postDelayed(ScanResultFragment.getAutoFinishTask(host), 500);
        }
    }
}
