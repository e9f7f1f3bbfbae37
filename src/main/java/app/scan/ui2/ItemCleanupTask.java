/*
 * Walks the detected apps one at a time while a fix runs, reposting itself every 500 ms on the
 * fragment's handler until no current app remains. It then finalises the result and, if the fix
 * began from the button, either starts APK deletion with the polling task or begins the finish
 * sequence.
 */
package app.scan.ui2;

import app.scan.model.AppScanItem;
import app.core.virus.util.PackageUtils;

public class ItemCleanupTask implements Runnable {
    public final ScanResultFragment host;

    public ItemCleanupTask(ScanResultFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (ScanResultFragment.getScanResult(host) == null) {
            return;
        }

        // A null current app means every app has been handled, so the else branch ends the loop.
        if (ScanResultFragment.getScanResult(host).getCurrentApp() != null) {
            AppScanItem currentApp = ScanResultFragment.getScanResult(host).getCurrentApp();
            // An app counts as handled once it is no longer installed: it is dropped from the
            // list, the next app is selected and the list is redrawn.
            if (!PackageUtils.isInstalled(host.getContext(), currentApp.getPackageName())) {
                ScanResultFragment.getScanResult(host).getAppList().remove(currentApp);
                ScanResultFragment.getScanResult(host).handleNext(host);
                ScanResultFragment.refreshResults(host);
            } else if (currentApp.isProcessed()) {
                ScanResultFragment.getScanResult(host).handleNext(host);
            }
            // Reschedules itself. This loop only stops once getCurrentApp returns null.
            ScanResultFragment.getUiHandler(host).postDelayed(ScanResultFragment.getFixTask(host), 500);
        } else {
            ScanResultFragment.getScanResult(host).finishHandling();
            ScanResultFragment.refreshResults(host);

            // The flag is set only by the fragment's onClick, so the finish steps run only for a
            // loop started from the fix button.
            if (ScanResultFragment.isFinishing(host)) {
                if (ScanResultFragment.getScanResult(host).getIssueCount() != 0) {
                    ScanResultFragment.getScanResult(host).setFixed(true);
                    if (ScanResultFragment.getScanModel(host) != null && ScanResultFragment.getScanModel(host).getApkCount() > 0) {
                        ScanResultFragment.getScanModel(host).deleteApks();
                        ScanResultFragment.getUiHandler(host).postDelayed(ScanResultFragment.getAutoFinishTask(host), 500);
                    } else {
                        ScanResultFragment.finishScan(host);
                    }
                } else {
                    if (ScanResultFragment.getScanModel(host) != null && ScanResultFragment.getScanModel(host).getApkCount() > 0) {
                        ScanResultFragment.getScanModel(host).deleteApks();
                        ScanResultFragment.getUiHandler(host).postDelayed(ScanResultFragment.getAutoFinishTask(host), 500);
                    } else {
                        ScanResultFragment.finishScan(host);
                    }
                }

                // Cleared so that a later loop started from a list row skips these steps.
                ScanResultFragment.setFinishing(host, false);
            }
        }
    }
}
