package app.launch.callbacks;

import applock.apps.privacy.secruity.cleaner.free.background.RealTimeScanService;

import c.r.a.b.b_2;

import io.reactivex.functions.Consumer;

public class ScanResultConsumer2 implements Consumer<b_2> {

    public final RealTimeScanService scanService;

    public ScanResultConsumer2(RealTimeScanService scanService) {
        // Forwards each scan result to the service's static dispatcher, passing the service it was
        // built with.
        this.scanService = scanService;
    }

    @Override
    public void accept(b_2 scanResult) throws Exception {
        RealTimeScanService.dispatchScanResult(scanService, scanResult);
    }
}
