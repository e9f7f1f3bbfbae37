/*
 * Turns a ':'-joined list of package names into a stream of scan results. Each installed package
 * is resolved to its APK path, and all found packages are scanned in one batch by MainService's
 * scanner. Each returned item is emitted before completion, and any failure ends the stream with
 * onError instead.
 */
package app.launch.callbacks;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import applock.apps.privacy.secruity.cleaner.free.background.MainService;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import lib.scan.engine.client.ScanResult;
import lib.scan.engine.model.PackageEntry;
import lib.scan.engine.model.ScannedApp;

import java.util.ArrayList;
import java.util.List;

public class PackageScanSubscriber implements FlowableOnSubscribe<ScannedApp> {
  public final MainService service;
  public final String packageNames;

  public PackageScanSubscriber(MainService service, String packageNames) {
    this.service = service;
    this.packageNames = packageNames;
  }

  @Override public void subscribe(
      FlowableEmitter<ScannedApp> emitter) throws Exception {
    // Null or empty input fails with onError before any lookup, so subscribers receive no items.
    if (TextUtils.isEmpty(packageNames)) {
      emitter.onError(new Throwable("scanResult Error pkgname nyll:1001"));
      return;
    }

    // Package names arrive joined with ':'
    List<PackageEntry> fileInfoList = new ArrayList<>();
    // For example, "com.a:com.b" yields two lookups, one per name.
    String[] pkgList = packageNames.split(":");
    for (String pkgName : pkgList) {
      Log.d("TL", "pkgName : " + pkgName);
      try {
        PackageInfo info = service.getPackageManager().getPackageInfo(pkgName, 0);
        PackageEntry fileInfo = service.scanner.createPackageEntry(info.packageName, info.applicationInfo.publicSourceDir, false);
        fileInfoList.add(fileInfo);
      } catch (PackageManager.NameNotFoundException e) {
        Log.d("TL", "PackageManager NameNotFoundException : ");
      }
    }

    ScanResult scanResult = service.scanner.scan(fileInfoList, false);
    if (scanResult.isSuccess()) {
      List<ScannedApp> virusInfoList = scanResult.getItems();
      for (ScannedApp virusInfo : virusInfoList) {
        emitter.onNext(virusInfo);
      }
      emitter.onComplete();
    } else {
      // Items are emitted only on success; on failure none are sent, and the scanner's code is
      // carried in the Throwable's message.
      int ret = scanResult.getErrorCode();
      emitter.onError(new Throwable("scanResult Error:" + ret));
    }
  }
}
