/*
 * Closes its dialog through cancel(), so the dialog's cancel listener, if it has one, runs and no
 * count is stored.
 */
package com.lock.core.view.capture;

import android.app.Dialog;
import android.view.View;

public class TimeDialogCancelListener implements View.OnClickListener {

    public final Dialog dialog;

    public TimeDialogCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
