/*
 * Looks up an app's icon so that a package that is not installed gives a fallback icon instead of
 * an exception.
 */
package clean.data;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public class AppInfoHelper {

    /**
     * The app's icon, or the system's default app icon when no such package is installed.
     */
    public static Drawable getIcon(PackageManager pm, String packageName) {
        try {
            return pm.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // Only NameNotFoundException is caught; any other failure still reaches the caller.
            return pm.getDefaultActivityIcon();
        }
    }
}
