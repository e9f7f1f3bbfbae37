/*
 * Final step of the finish sequence. It records in preferences that the scan was fixed, then tells
 * the fragment's result listener, if one is set, that fixing was requested.
 */
package app.scan.ui2;

import lib.core.manager.prefs.Preferences;

public class ScanFinishTask implements Runnable {
    public final ScanResultFragment host;

    public ScanFinishTask(ScanResultFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        Preferences.getInstance().markScanFixed();
        if (ScanResultFragment.getListener(host) != null) {
            ScanResultFragment.getListener(host).onFixRequested();
        }
    }
}
