/*
 * Click listener that holds a DialogUninstallActivity and calls its close method on each click.
 */
package app.scan.ui;

import android.view.View;

import applock.apps.privacy.secruity.cleaner.free.background.dialog.DialogUninstallActivity;

public class UninstallDialogClickListener implements View.OnClickListener {

    public final DialogUninstallActivity dialogActivity;

    public UninstallDialogClickListener(DialogUninstallActivity dialogActivity) {
        this.dialogActivity = dialogActivity;
    }

    @Override
    public void onClick(View v) {
        dialogActivity.close();
    }
}
