/*
 * Runs one scan inside getInstalledPackages, on the caller's thread. isScanning and stopScan can
 * be called from other threads and reach the scan through two volatile flags.
 */
package com.app.battery.ui.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the installed apps that are not system apps. stopScan ends a running scan with the apps
 * found so far.
 */
public class AppScannerImpl implements AppScanner {

    public final Context context;
    /**
     * Both flags are volatile, so a value written on one thread is seen by the scan or by callers
     * on another thread without locking.
     */
    public volatile boolean scanning;
    public volatile boolean stopped;

    public AppScannerImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public List<PackageInfo> getInstalledPackages() {
        scanning = true;
        // Reset at the start, so a stopScan made before this call has no effect on it.
        stopped = false;
        List<PackageInfo> packages = new ArrayList<>();
        try {
            // The full list is fetched first in one system call; stopping only cuts short the
            // filtering of that list.
            for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
                if (stopped) {
                    break;
                }
                // Keeps packages with no ApplicationInfo and those without FLAG_SYSTEM; updated
                // system apps still carry FLAG_SYSTEM and are left out.
                if (info.applicationInfo == null || (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    packages.add(info);
                }
            }
        } finally {
            // In finally, so isScanning turns false even if the package manager call throws.
            scanning = false;
        }
        return packages;
    }

    @Override
    public boolean isScanning() {
        return scanning;
    }

    @Override
    public void stopScan() {
        stopped = true;
    }
}
