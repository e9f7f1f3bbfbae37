/*
 * The callbacks a scan driver gets: start, growing totals, and stop.
 */
package clean.scan;

/**
 * The states of a running scan, for whoever drives it.
 */
public interface ScanController {

    interface Callback {
        void onScanStart();

        void onScanProgress(long totalSize);

        void onStopScan();
    }
}
