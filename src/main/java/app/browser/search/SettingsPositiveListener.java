/*
 * Reads the settings dialog's controls on OK and passes the result both to storage, through the
 * presenter, and to the page that is open.
 */
package app.browser.search;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import app.browser.util.BrowserDialogs;

import com.module.browsermodule.R;

/**
 * OK in the settings dialog: stores the checked search engine and safe mode, and applies safe
 * mode to the page's web view.
 */
public class SettingsPositiveListener implements DialogInterface.OnClickListener {

    private final BrowserSearchFragment fragment;

    public SettingsPositiveListener(BrowserSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Dialog settings = (Dialog) dialog;
        int engine = BrowserDialogs.getCheckedEngine((RadioGroup) settings.findViewById(R.id.browser_settings_engines));
        boolean safeMode = ((CompoundButton) settings.findViewById(R.id.browser_settings_safe_mode)).isChecked();
        // Any negative engine index, e.g. -1, is stored as 0, the first search engine.
        fragment.presenter.saveSettings(Math.max(engine, 0), safeMode);
        // Safe mode is applied to the open web view at once, without waiting for the next load.
        fragment.webView.setSafeMode(safeMode);
    }
}
