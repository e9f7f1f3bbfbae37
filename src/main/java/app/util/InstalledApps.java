/*
 * Thin wrappers over PackageManager, shared through INSTANCE. They keep no state and query the
 * package manager on every call, and the lookups fall back instead of throwing when a package is
 * missing.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Installed apps and their icons and labels, from the package manager.
 */
public class InstalledApps {

    public static final InstalledApps INSTANCE = new InstalledApps();

    public List<ApplicationInfo> getInstalledApps(PackageManager packageManager) {
        // Flag 0 asks for no extra data such as metadata or shared library files.
        return packageManager.getInstalledApplications(0);
    }

    public List<PackageInfo> getInstalledPackages(PackageManager packageManager) {
        return packageManager.getInstalledPackages(0);
    }

    /**
     * The app's icon, or the system's default icon when the package is not installed.
     */
    public Drawable getAppIcon(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return packageManager.getDefaultActivityIcon();
        }
    }

    /**
     * The app's label, or the package name when the package is not installed.
     */
    public String getAppName(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Two lookups: the ApplicationInfo first, then its label, which falls back to the
            // package name when the app sets no label.
            return packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    /**
     * The package names of the apps that may be running: the installed apps that are neither
     * system apps nor stopped (force-stopped or never started).
     */
    public List<String> getPackageNames(PackageManager packageManager) {
        List<String> names = new ArrayList<>();
        for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
            // Both bits must be clear. An app with FLAG_SYSTEM (including an updated system app)
            // or with FLAG_STOPPED is skipped, so a force-stopped user app drops out until it runs
            // again.
            if ((info.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_STOPPED)) == 0) {
                names.add(info.packageName);
            }
        }
        return names;
    }
}
