package app.base.feature.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import app.comm.data.helper.PermissionHelper;

/**
 * The runtime permissions that intruder capture and the junk clean need.
 */
public class Sdk {

    public static final String[] permissions = {Manifest.permission.CAMERA};

    public static final String[] CLEAN_PERMISSIONS = PermissionHelper.STORAGE;

    public static boolean hasPermissions(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
