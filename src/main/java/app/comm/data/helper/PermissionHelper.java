/*
 * Checks runtime permissions one at a time with ContextCompat, and defines the storage permission
 * set that other helpers reuse.
 */
package app.comm.data.helper;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionHelper {

    /**
     * Reading and deleting files on the external storage.
     */
    public static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Whether every one of the permissions is granted.
     */
    public static boolean isGranted(Context context, String[] permissions) {
        // Stops at the first permission that is not granted; an empty array has nothing that can
        // fail, so it yields true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
