/*
 * Collects the permission lists that intruder capture and the junk clean need, and checks them and
 * the device state at run time. isSupported looks only at the feature name and, for the clean, the
 * storage state; hasPermissions checks a whole permission list, all or nothing.
 */
package app.base.feature.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import app.comm.data.helper.PermissionHelper;

/**
 * The runtime permissions that intruder capture and the junk clean need, and what the device
 * offers the features.
 */
public class FeatureSupport {

    public static final String[] CAPTURE_PERMISSIONS = {Manifest.permission.CAMERA};

    /**
     * Reuses PermissionHelper's storage list, so the clean asks for exactly what that list holds.
     */
    public static final String[] CLEAN_PERMISSIONS = PermissionHelper.STORAGE;

    /**
     * The junk clean, which works on the shared storage.
     */
    public static final String CLEAN_FEATURE = "clean";

    /**
     * Whether the device can run the feature: the junk clean needs the shared storage mounted.
     * Unknown features count as supported.
     */
    public static boolean isSupported(Context context, String feature) {
        if (CLEAN_FEATURE.equals(feature)) {
            // Any other storage state, such as read-only or removed, makes the clean unsupported.
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        }
        return true;
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        // Stops at the first permission not granted; an empty array yields true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
