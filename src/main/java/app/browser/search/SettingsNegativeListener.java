/*
 * Dismisses the settings dialog without reading its controls, so nothing reaches the presenter or
 * the web view.
 */
package app.browser.search;

import android.content.DialogInterface;

/**
 * Cancel in the settings dialog: closes it and keeps the settings.
 */
public class SettingsNegativeListener implements DialogInterface.OnClickListener {

    private final BrowserSearchFragment fragment;

    public SettingsNegativeListener(BrowserSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
