/*
 * Click listener that holds a DialogWifiActivity and calls its close method on each click; it
 * starts no scan.
 */
package app.scan.ui;

import android.view.View;

import applock.apps.privacy.secruity.cleaner.free.background.dialog.DialogWifiActivity;

public class WifiSettingsClickListener implements View.OnClickListener {

    public final DialogWifiActivity dialogActivity;

    public WifiSettingsClickListener(DialogWifiActivity dialogActivity) {
        this.dialogActivity = dialogActivity;
    }

    @Override
    public void onClick(View v) {
        dialogActivity.close();
    }
}
