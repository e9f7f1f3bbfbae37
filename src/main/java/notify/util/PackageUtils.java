/*
 * Answers package questions through InstalledApps and PackageManager: the list of package names,
 * an app's label, and whether a package is installed.
 */
package notify.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.util.InstalledApps;

import java.util.ArrayList;
import java.util.List;

/**
 * Installed packages and their labels, for the notify store.
 */
public class PackageUtils {

    public static List<String> getInstalledPackages(Context context) {
        List<String> packages = new ArrayList<>();
        // Only the package name of each ApplicationInfo is kept.
        for (ApplicationInfo info : InstalledApps.INSTANCE.getInstalledApps(context.getPackageManager())) {
            packages.add(info.packageName);
        }
        return packages;
    }

    public static String getAppName(Context context, String packageName) {
        return InstalledApps.INSTANCE.getAppName(context, packageName);
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra data; only whether the lookup throws matters, e.g. a
            // removed package throws NameNotFoundException and gives false.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
