/*
 * Static lookups of an installed package's icon and label by package name. No state is kept here:
 * both methods pass the context and the package name straight to InstalledApps and AppInfoUtils.
 */
package core.scan.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.common.AppInfoUtils;
import app.util.InstalledApps;

/**
 * The icon and the name of an installed app, for the virus notifications.
 */
public class PackageUtils {

    /**
     * The system's default icon when the package is not installed.
     */
    public static Drawable getIcon(Context context, String packageName) {
        return InstalledApps.INSTANCE.getAppIcon(context, packageName);
    }

    /**
     * The package name itself when the package is not installed.
     */
    public static String getLabel(Context context, String packageName) {
        return AppInfoUtils.getAppLabel(context, packageName);
    }
}
