/*
 * Restores keyboard focus to the fragment's root view after the settings dialog goes away,
 * whichever way it was closed.
 */
package app.browser.search;

import android.content.DialogInterface;
import android.view.View;

/**
 * Gives the focus back to the page's root view when the settings dialog closes, so that
 * BackKeyListener gets the back key again.
 */
public class SettingsDismissListener implements DialogInterface.OnDismissListener {

    private final BrowserSearchFragment fragment;

    public SettingsDismissListener(BrowserSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        View root = fragment.getView();
        // getView is null once the fragment's view is gone, and then nothing is focused.
        if (root != null) {
            root.requestFocus();
        }
    }
}
