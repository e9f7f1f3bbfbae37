package core.app.common.util;

import android.content.Context;
import android.os.Environment;

import app.comm.data.helper.PermissionHelper;

/**
 * What the device offers the app's features, and the permissions they need.
 */
public class Sdk {

    /**
     * The junk clean, which works on the shared storage.
     */
    public static final String CLEAN_FEATURE = "clean";

    /**
     * The permissions that the junk clean asks for.
     */
    public static final String[] CLEAN_PERMISSIONS = PermissionHelper.STORAGE;

    /**
     * Whether the device can run the feature: the junk clean needs the shared storage mounted.
     * Unknown features count as supported.
     */
    public static boolean isSupported(Context context, String feature) {
        if (CLEAN_FEATURE.equals(feature)) {
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        }
        return true;
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        return PermissionHelper.isGranted(context, permissions);
    }
}
