package app.launch.callbacks;

import applock.apps.privacy.secruity.cleaner.free.background.MainService;

import f.a.d.d_2;

import lib.scan.engine.model.ScannedApp;

/**
 * Hands each scanned app, together with the owning service, to MainService.handleScanResult.
 */
public class ScanResultConsumer implements d_2<ScannedApp> {
  public final MainService service;

  public ScanResultConsumer(MainService service) {
    this.service = service;
  }

  @Override public void accept(ScannedApp b) throws Exception {
    MainService.handleScanResult(service, b);
  }

}
