/*
 * Lets the battery saver list the apps it can stop, and check on or interrupt a running scan.
 */
package com.app.battery.ui.model;

import android.content.pm.PackageInfo;

import java.util.List;

/**
 * Finds the installed apps the battery saver can stop.
 */
public interface AppScanner {

    List<PackageInfo> getInstalledPackages();

    boolean isScanning();

    void stopScan();
}
