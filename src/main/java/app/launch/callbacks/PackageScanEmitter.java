/*
 * Turns a colon-separated string of package names into a stream of scan results. Subscribe looks
 * up each name in the package manager and builds a scan entry from its package name and public
 * source path. It then runs the service's scanner once over all entries, emits each scanned app
 * and completes. An empty name string or a failed scan ends the stream with an error. Names that
 * are not installed are logged and skipped.
 */
package app.launch.callbacks;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import applock.apps.privacy.secruity.cleaner.free.background.RealTimeScanService;

import lib.scan.engine.client.ScanResult;
import lib.scan.engine.model.PackageEntry;
import lib.scan.engine.model.ScannedApp;

import com.shared.app.Constants;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class PackageScanEmitter implements FlowableOnSubscribe<ScannedApp> {

    public final RealTimeScanService scanService;
    public final String packageNames;

    public PackageScanEmitter(RealTimeScanService scanService, String pkgName) {
        this.scanService = scanService;
        this.packageNames = pkgName;
    }

    @Override
    public void subscribe(FlowableEmitter<ScannedApp> emitter) throws Exception {
        // Null or empty input never reaches the scanner; the stream fails at once.
        if(TextUtils.isEmpty(packageNames)){
            emitter.onError(new Throwable("scanResult Error pkgname nyll:1001"));
            return;
        }
        // For example, "com.a:com.b" gives two lookups, made in that order.
        String[] pkgs = packageNames.split(":");
        List<PackageEntry> infos=new ArrayList<>();
        for (String pkgName : pkgs) {
            Log.d(Constants.TAG,"pkgName : "+pkgName);
            PackageInfo info;
            try {
                // Flags 0 asks for no extra sections; only packageName and applicationInfo are
                // read below.
                info = scanService.getPackageManager().getPackageInfo(pkgName, 0);
                PackageEntry appInfo = scanService.scanner.createPackageEntry(info.packageName,
                        info.applicationInfo.publicSourceDir, false);
                infos.add(appInfo);
            } catch (PackageManager.NameNotFoundException e) {
                Log.d(Constants.TAG,"PackageManager NameNotFoundException : ");
            }
        }
        ScanResult scanResult=scanService.scanner.scan(infos,false);
        if (scanResult.isSuccess()) {
            List<ScannedApp> scannedApps = scanResult.getItems();
            // Results go to the emitter in list order, and onComplete() follows the last one.
            for (ScannedApp scannedApp : scannedApps) {
                emitter.onNext(scannedApp);
            }
            emitter.onComplete();
        }else{
            // The scanner's error code is put into the message text, which is all a subscriber
            // gets to tell failures apart.
            int errorCode = scanResult.getErrorCode();
            emitter.onError(new Throwable("scanResult Error:"+errorCode));
        }
    }
}
