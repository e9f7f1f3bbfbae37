/*
 * Runs a one-off threat scan of the user-installed apps and keeps what it found for the result
 * screens. start hands scan to a new thread, and judge fills appList and the counts there while
 * the UI thread reads them, hence the volatile fields and the copy-on-write list. stop and a
 * failed scan both end the loop through the same finished flag. After the scan, the UI walks the
 * threats with handleNext and finishHandling, and getScore rates whatever the most recently
 * constructed scanner found.
 */
package app.core.virus.scan;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.common.PrefsHelper;
import app.core.base.event.EventBus;
import app.core.virus.util.PackageUtils;
import app.scan.model.AppScanItem;
import app.scan.model.FlagHolder;
import app.scan.ui2.ScanResultFragment;
import app.util.InstalledApps;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import lib.scan.engine.client.ScanClient;
import lib.scan.engine.client.ScanResult;
import lib.scan.engine.model.ScannedApp;

/**
 * Checks the installed apps (not the system's, not this app) with the app-reputation scan client
 * on a background thread, one app at a time, and then takes the threats it found through their
 * removal: handleNext opens the system's uninstall dialog for the next threat not yet handled.
 * The privacy issue is real-time protection being off; setFixed(true) turns it on.
 */
public class VirusScanner {

    /**
     * Also names the scan thread.
     */
    private static final String TAG = "VirusScanner";

    /**
     * The scanner of the latest scan, which the end page scores.
     */
    private static volatile VirusScanner latest;

    public final Context context;
    /**
     * Only threats are added, by judge on the scan thread. The copy-on-write list lets UI readers
     * iterate while the scan thread appends.
     */
    public final List<AppScanItem> appList = new CopyOnWriteArrayList<>();
    /**
     * Set by handleNext to the threat whose uninstall dialog is open, and cleared by
     * finishHandling.
     */
    public volatile AppScanItem currentApp;
    /**
     * finishHandling removes items but leaves both counts unchanged, so they describe what the
     * scan found, not what remains.
     */
    public volatile int virusCount;
    public volatile int trojanCount;
    /**
     * Written by the scan thread when its loop ends and by stop from any thread, so it is
     * volatile.
     */
    public volatile boolean finished;

    public VirusScanner(Context context) {
        // The application context is kept because the static latest and the scan thread hold this
        // object beyond any one screen. The constructor also replaces latest, so getScore switches
        // to this scanner even before it starts.
        this.context = context.getApplicationContext();
        latest = this;
    }

    public void start() {
        // scan runs off the caller's thread, so start returns at once and threats appear in
        // appList as they are judged.
        new Thread(this::scan, TAG).start();
    }

    private void scan() {
        // Connect and read timeouts are 5 seconds each. The client is released in the finally
        // block whichever way the loop ends.
        ScanClient client = new ScanClient.Builder(context).setConnectTimeout(5 * 1000)
                .setReadTimeout(5 * 1000).build();
        try {
            for (PackageInfo info : InstalledApps.INSTANCE.getInstalledPackages(context.getPackageManager())) {
                // Checked before each package, so stop takes effect after the app in progress
                // rather than interrupting its request.
                if (finished) {
                    return;
                }
                ApplicationInfo app = info.applicationInfo;
                // Skips packages with no application info, every app flagged FLAG_SYSTEM (updated
                // system apps keep that flag) and this app itself.
                if (app == null || (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                        || info.packageName.equals(context.getPackageName())) {
                    continue;
                }
                // One request per app, with a single entry built from the package name and the APK
                // at publicSourceDir.
                ScanResult result = client.scan(Collections.singletonList(
                        client.createPackageEntry(info.packageName, app.publicSourceDir, false)), false);
                // A single failed request ends the whole scan, so apps not yet reached are never
                // scanned. finished is still set in finally.
                if (!result.isSuccess()) {
                    Log.w(TAG, "scan error " + result.getErrorCode());
                    return;
                }
                for (ScannedApp verdict : result.getItems()) {
                    // A result may carry several verdicts, and each is judged on its own.
                    judge(verdict);
                }
            }
        } catch (RuntimeException e) {
            // Runtime exceptions end the scan the same way an error result does. Errors still
            // propagate out of the thread after finally runs.
            Log.w(TAG, "scan failed", e);
        } finally {
            client.release();
            // Set after every item and count is written. A reader that sees finished true through
            // this volatile write therefore also sees all of them.
            finished = true;
        }
    }

    /**
     * The same rule as the real-time scan: a threat scores 8 or more, or 6 or more with an EICAR
     * family. A family naming a trojan counts as a trojan, any other as a virus.
     */
    private void judge(ScannedApp verdict) {
        String family = verdict.getVirusName();
        // The EICAR test is case-sensitive, unlike the trojan test below, which lower-cases the
        // family first.
        boolean eicar = !TextUtils.isEmpty(family) && family.contains("EICAR");
        // For example, a score of 9 counts whatever the family, a score of 7 counts only with
        // "EICAR" in the family, and a score of 5 never counts.
        if (verdict.getScore() < 8 && !(verdict.getScore() >= 6 && eicar)) {
            return;
        }
        AppScanItem item = new AppScanItem();
        item.setPackageName(verdict.getPackageName());
        item.setLabel(InstalledApps.INSTANCE.getAppName(context, verdict.getPackageName()));
        item.setAppName(item.label);
        item.setSummary(TextUtils.join(", ", verdict.getSummaries()));
        appList.add(item);
        // Each threat raises exactly one of the two counts, so their sum equals the number of
        // threats judged.
        if (family.toLowerCase().contains("trojan")) {
            trojanCount++;
        } else {
            virusCount++;
        }
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Ends the scan after the app in hand; what was found so far stays.
     */
    public void stop() {
        // Only sets the flag. The running request is not interrupted, and scan's finally block
        // still releases the client.
        finished = true;
    }

    public int getVirusCount() {
        return virusCount;
    }

    public int getTrojanCount() {
        return trojanCount;
    }

    public int getAppCount() {
        return appList.size();
    }

    public List<AppScanItem> getAppList() {
        return appList;
    }

    public AppScanItem getCurrentApp() {
        return currentApp;
    }

    /**
     * 1 while real-time protection is off, else 0.
     */
    public int getIssueCount() {
        // While the preference has never been written, the default false applies and one issue is
        // reported.
        return PrefsHelper.getRealTimeScanStart(context, false) ? 0 : 1;
    }

    public void setFixed(boolean fixed) {
        // The choice is saved before the event is posted, so getIssueCount reflects it at once.
        PrefsHelper.setRealTimeScanStart(context, fixed);
        // The running background service starts or stops its real-time scan at once.
        FlagHolder flag = new FlagHolder();
        flag.setEnabled(fixed);
        EventBus.post(flag);
    }

    /**
     * Opens the uninstall dialog for the first threat not yet handled, which becomes the current
     * app; with none left the current app is null.
     */
    public void handleNext(ScanResultFragment fragment) {
        // Cleared first so that currentApp ends up null when every item is processed or the list
        // is empty.
        currentApp = null;
        for (AppScanItem item : appList) {
            // The item is not marked processed here, so repeated calls pick the same item until
            // its flag is set.
            if (!item.isProcessed()) {
                currentApp = item;
                break;
            }
        }
        // Starting an activity from a fragment that is not attached throws, so a detached fragment
        // only gets currentApp updated.
        if (currentApp != null && fragment.isAdded()) {
            fragment.startActivity(new Intent(Intent.ACTION_DELETE,
                    Uri.parse("package:" + currentApp.getPackageName())));
        }
    }

    /**
     * Ends a pass over the threats: the ones removed meanwhile leave the list, and the ones the
     * user kept may be offered again.
     */
    public void finishHandling() {
        currentApp = null;
        // The for-each walks a snapshot of the copy-on-write list, so removing items inside the
        // loop does not disturb the iteration.
        for (AppScanItem item : appList) {
            if (!PackageUtils.isInstalled(context, item.getPackageName())) {
                appList.remove(item);
            } else {
                // Kept apps go back to unprocessed, so the next handleNext pass starts again from
                // the first of them.
                item.setProcessed(false);
            }
        }
    }

    /**
     * 100 less 20 for each threat of the latest scan that is still installed, never below 0.
     */
    public static int getScore(Context context) {
        // Read once into a local because a new scanner may replace latest meanwhile.
        VirusScanner scanner = latest;
        int score = 100;
        if (scanner != null) {
            // Each threat still installed costs 20. For example, three left give 40, and six give
            // -20, which the clamp raises to 0. With no scanner yet the score is 100.
            for (AppScanItem item : scanner.appList) {
                if (PackageUtils.isInstalled(context, item.getPackageName())) {
                    score -= 20;
                }
            }
        }
        return Math.max(score, 0);
    }
}
