/*
 * Receives granted permission results from PermissionUtils.handlePermissionsResult and opens the
 * photo picker only for REQUEST_ADD; any other request code is ignored.
 */
package lib.shared.photo;

import com.briveto.photomodule.PrivacyAlbumActivity;

/**
 * Storage granted for the add button (request 4097): the picker opens.
 */
public class PermissionCallback {

    public static final int REQUEST_ADD = 4097;

    public final PrivacyAlbumActivity activity;

    public PermissionCallback(PrivacyAlbumActivity activity) {
        this.activity = activity;
    }

    public void onGranted(int requestCode) {
        if (requestCode == REQUEST_ADD) {
            activity.openAddPhoto();
        }
    }
}
