// Stand-in for the cloud app-reputation scan SDK's scan answer (lib.scan.engine, obfuscated as
// c.r.a.a.l): the verdicts, or the error code of a scan that could not run.
package lib.scan.engine.client;

import java.util.Collections;
import java.util.List;

import lib.scan.engine.model.ScannedApp;

public class ScanResult {

    private final List<ScannedApp> items;
    private final int errorCode;

    ScanResult(List<ScannedApp> items, int errorCode) {
        this.items = items;
        this.errorCode = errorCode;
    }

    public boolean isSuccess() {
        return errorCode == 0;
    }

    /** One verdict for each scanned entry, in the order given; empty after a failed scan. */
    public List<ScannedApp> getItems() {
        return items == null ? Collections.<ScannedApp>emptyList() : items;
    }

    /** 0 on success, else one of the ScanClient.ERROR_* codes. */
    public int getErrorCode() {
        return errorCode;
    }
}
