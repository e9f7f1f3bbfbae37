/*
 * Wraps an AlertDialog built from a title, a message and an action: the positive button runs the
 * action, the negative button only closes.
 */
package lib.shared.photo.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.briveto.photomodule.R;

/**
 * Asks before a photo is deleted or moved: OK runs the action, Cancel leaves it.
 */
public class ConfirmDialog {

    public final Context context;
    public AlertDialog dialog;

    public ConfirmDialog(Context context) {
        this.context = context;
    }

    public void setContent(String title, String desc, Runnable onConfirm) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(desc)
                .setNegativeButton(R.string.photo_cancel, null)
                .setPositiveButton(R.string.photo_ok, (d, which) -> onConfirm.run())
                .create();
    }

    /**
     * setContent must run first; dialog stays null until it has built one.
     */
    public void show() {
        dialog.show();
    }
}
