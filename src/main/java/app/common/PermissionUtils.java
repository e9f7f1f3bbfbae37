/*
 * Gathers the permission sets of the home screen's tools by referring to PermissionHelper.STORAGE
 * and FeatureSupport.CAPTURE_PERMISSIONS, and checks a set through PermissionHelper.isGranted.
 */
package app.common;

import android.content.Context;

import app.base.feature.util.FeatureSupport;
import app.comm.data.helper.PermissionHelper;

/**
 * The runtime permissions that the home screen's tools ask for.
 */
public class PermissionUtils {

    /**
     * The junk clean's: reading and deleting files on the external storage.
     */
    public static final String[] PERMISSIONS_STORAGE = PermissionHelper.STORAGE;

    /**
     * The intruder capture's: the camera.
     */
    public static final String[] PERMISSIONS_CAPTURE = FeatureSupport.CAPTURE_PERMISSIONS;

    /**
     * True only when every permission in the array is granted; an empty array gives true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        return PermissionHelper.isGranted(context, permissions);
    }
}
