/*
 * Lists the installed apps other than this app, turns each into an AppItem with its display name
 * and appends it to the presenter's results list. It then posts a ResultDeliverTask that hands the
 * same list to the view.
 */
package app.battery.scan;

import android.content.pm.PackageInfo;

import app.util.InstalledApps;
import com.app.base.util.ThreadUtils;
import com.app.battery.ui.model.AppItem;

public class AppScanTask implements Runnable {
    public final ScanPresenterImpl presenter;

    public AppScanTask(ScanPresenterImpl scanPresenter) {
        this.presenter = scanPresenter;
    }

    @Override
    public void run() {
        // The start time is stored on the presenter before the loop, so the delay below measures
        // the whole scan.
        ScanPresenterImpl.setLastScanTime(this.presenter, System.currentTimeMillis());
        for (PackageInfo packageInfo : ScanPresenterImpl.getScanner(this.presenter).getInstalledPackages()) {
            // While the context is null, packages are skipped rather than added, and no delivery
            // is posted.
            if (ScanPresenterImpl.getContext(this.presenter) != null) {
                if (!packageInfo.packageName.equals(ScanPresenterImpl.getContext(this.presenter).getPackageName())) {
                    ScanPresenterImpl.getResults(this.presenter).add(new AppItem(packageInfo.packageName, InstalledApps.INSTANCE.getAppName(ScanPresenterImpl.getContext(this.presenter), packageInfo.packageName)));
                }
            }
        }
        if (ScanPresenterImpl.getContext(this.presenter) != null) {
            // results are delivered no sooner than 5 s after the scan started
            long delay = System.currentTimeMillis() - ScanPresenterImpl.getLastScanTime(this.presenter);
            // Example: a scan that takes 1,200 ms waits 3,800 ms more; one that takes 6,000 ms
            // posts with no delay.
            if (delay < 5000L) {
                delay = 5000L - delay;
            } else {
                delay = 0;
            }
            ThreadUtils.postDelayed(delay, new ResultDeliverTask(this));
        }
    }
}
