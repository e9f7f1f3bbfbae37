/*
 * Success callback of the real-time scan's Rx subscription: every ScannedApp the stream emits is
 * handed to the service's handleScanResult, so the verdict handling lives in the service.
 */
package app.launch.callbacks;

import applock.apps.privacy.secruity.cleaner.free.background.RealTimeScanService;

import lib.scan.engine.model.ScannedApp;

import io.reactivex.functions.Consumer;

public class RealTimeScanResultConsumer implements Consumer<ScannedApp> {

    public final RealTimeScanService scanService;

    public RealTimeScanResultConsumer(RealTimeScanService scanService) {
        // Forwards each scan result to the service's static dispatcher, passing the service it was
        // built with.
        this.scanService = scanService;
    }

    @Override
    public void accept(ScannedApp scanResult) throws Exception {
        // Anything handleScanResult throws leaves accept, and RxJava then treats it as a stream
        // error.
        scanService.handleScanResult(scanResult);
    }
}
