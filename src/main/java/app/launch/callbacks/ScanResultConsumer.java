/*
 * RxJava consumer that passes each scanned app to MainService.handleScanResult, one call per item,
 * matching the ScannedApp type PackageScanSubscriber emits.
 */
package app.launch.callbacks;

import applock.apps.privacy.secruity.cleaner.free.background.MainService;

import io.reactivex.functions.Consumer;

import lib.scan.engine.model.ScannedApp;

public class ScanResultConsumer implements Consumer<ScannedApp> {
  public final MainService service;

  public ScanResultConsumer(MainService service) {
    this.service = service;
  }

  @Override public void accept(ScannedApp scannedApp) throws Exception {
    service.handleScanResult(scannedApp);
  }

}
