/*
 * Click listener that holds a DialogWifiActivity and calls its startWifiScan method on each click.
 */
package app.scan.ui;

import android.view.View;

import applock.apps.privacy.secruity.cleaner.free.background.dialog.DialogWifiActivity;

public class WifiDialogClickListener implements View.OnClickListener {

    public final DialogWifiActivity dialogActivity;

    public WifiDialogClickListener(DialogWifiActivity dialogActivity) {
        this.dialogActivity = dialogActivity;
    }

    @Override
    public void onClick(View v) {
        dialogActivity.startWifiScan();
    }
}
