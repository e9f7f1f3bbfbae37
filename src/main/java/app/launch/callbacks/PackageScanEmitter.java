package app.launch.callbacks;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import applock.apps.privacy.secruity.cleaner.free.background.RealTimeScanService;

import c.r.a.a.l;
import c.r.a.b.b_2;
import c.r.a.b.d_2;

import core.data.Constants;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class PackageScanEmitter implements FlowableOnSubscribe<b_2> {

    public final RealTimeScanService scanService;
    /**
     * Holds one or more package names separated by ':'.
     */
    public final String packageNames;

    public PackageScanEmitter(RealTimeScanService scanService, String pkgName) {
        this.scanService = scanService;
        this.packageNames = pkgName;
    }

    @Override
    public void subscribe(FlowableEmitter<b_2> e) throws Exception {
        // A null or empty list fails with code 1001 before any package lookup is made.
        if(TextUtils.isEmpty(packageNames)){
            e.onError(new Throwable("scanResult Error pkgname nyll:1001"));
            return;
        }
        String[] pkgs = packageNames.split(":");
        List<d_2> infos=new ArrayList<>();
        // Packages that are not installed are logged and skipped, so infos can be shorter than
        // pkgs or empty.
        for (String pkgName : pkgs) {
            Log.d(Constants.TAG,"pkgName : "+pkgName);
            PackageInfo info;
            try {
                info = scanService.getPackageManager().getPackageInfo(pkgName, 0);
                d_2 appInfo = RealTimeScanService.getScanner(scanService).a(info.packageName,
                        info.applicationInfo.publicSourceDir, false);
                infos.add(appInfo);
            } catch (PackageManager.NameNotFoundException e1) {
                Log.d(Constants.TAG,"PackageManager NameNotFoundException : ");
            }
        }
        // All found packages are scanned in one batch after the loop.
        l scanResult=RealTimeScanService.getScanner(scanService).a(infos,false);
        if (scanResult.b()) {
            List<b_2> scan = scanResult.c();
            // Results go to e in list order, and e.onComplete() follows only after the last one.
            for (b_2 scanResult1 : scan) {
                e.onNext(scanResult1);
            }
            e.onComplete();
        }else{
            // The scanner's error code goes into the Throwable message, as in "scanResult
            // Error:7".
            int errorCode = scanResult.a();
            e.onError(new Throwable("scanResult Error:"+errorCode));
        }
    }
}
