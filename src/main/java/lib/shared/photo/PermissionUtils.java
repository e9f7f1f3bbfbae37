/*
 * Checks, requests and evaluates runtime permissions through AndroidX ActivityCompat and
 * ContextCompat; a fully granted result is passed to a PermissionCallback, which acts on the
 * request code.
 */
package lib.shared.photo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {

    /** Reading and moving the photos of the device's storage. */
    public static final String[] STORAGE_PERMISSION = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static boolean hasPermissions(Context context, String[] permissions) {
        // Stops at the first permission not granted; an empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Tells the callback whether every permission of the request was granted.
     */
    public static void handlePermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults, PermissionCallback callback) {
        // Starts false for an empty result, which the system gives when the request is
        // interrupted, so that case never counts as granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            // Example: results GRANTED, DENIED leave granted false and the callback is not called;
            // no call is made on denial.
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onGranted(requestCode);
        }
    }
}
