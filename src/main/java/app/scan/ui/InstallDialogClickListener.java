/*
 * Click listener that holds a DialogInstallActivity and calls its close method on each click.
 */
package app.scan.ui;

import android.view.View;

import applock.apps.privacy.secruity.cleaner.free.background.dialog.DialogInstallActivity;

public class InstallDialogClickListener implements View.OnClickListener {

    public final DialogInstallActivity dialogActivity;

    public InstallDialogClickListener(DialogInstallActivity dialogActivity) {
        this.dialogActivity = dialogActivity;
    }

    @Override
    public void onClick(View v) {
        dialogActivity.close();
    }
}
