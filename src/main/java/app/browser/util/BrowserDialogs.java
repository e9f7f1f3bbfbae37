/*
 * Builds and shows the browser's two AlertDialogs and returns each to the caller, who keeps it to
 * dismiss it or, for the settings, to read its views. showScanResult picks a title and message
 * pair from state. showSettings fills a RadioGroup from the browser_search_engines array, sets the
 * safe mode switch and then shows the dialog. getCheckedEngine turns that RadioGroup back into an
 * index into the same array, which works because showSettings adds the buttons in array order.
 * Both show methods call show() themselves before returning.
 */
package app.browser.util;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.module.browsermodule.R;

/**
 * The dialogs the browser page shows over its screen: the safety scan result and the settings.
 * placement is the layout of the screen they are placed on.
 */
public final class BrowserDialogs {

    private BrowserDialogs() {
    }

    /** state 1 shows the safe result, 2 the SSL danger; other states have no result to show. */
    public static AlertDialog showScanResult(AppCompatActivity activity, int placement, int state) {
        // Any state other than 1 or 2 returns null and shows nothing, so callers must check the
        // result before using it.
        if (state != 1 && state != 2) {
            return null;
        }
        // The OK button gets no listener of its own, so a tap on it only closes the dialog.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(state == 1 ? R.string.browser_scan_safe_title : R.string.browser_scan_danger_title)
                .setMessage(state == 1 ? R.string.browser_scan_safe_message : R.string.browser_scan_danger_message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * One radio button per search engine, the current one checked, and the safe mode switch. The
     * positive listener reads the choice from the dialog's views.
     */
    public static AlertDialog showSettings(AppCompatActivity activity, int placement, int searchEngine, boolean safeMode,
                                           DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative,
                                           DialogInterface.OnDismissListener dismiss) {
        View content = activity.getLayoutInflater().inflate(R.layout.browser_settings_dialog, null);
        RadioGroup engines = content.findViewById(R.id.browser_settings_engines);
        String[] names = activity.getResources().getStringArray(R.array.browser_search_engines);
        for (int i = 0; i < names.length; i++) {
            RadioButton button = new RadioButton(activity);
            // Each button needs its own id, since RadioGroup.check and getCheckedRadioButtonId
            // work by id. Example: with three names and searchEngine 1, the second button is
            // checked; a searchEngine outside 0 to 2 leaves none checked.
            button.setId(View.generateViewId());
            button.setText(names[i]);
            engines.addView(button);
            if (i == searchEngine) {
                engines.check(button.getId());
            }
        }
        ((CompoundButton) content.findViewById(R.id.browser_settings_safe_mode)).setChecked(safeMode);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.browser_settings_title)
                .setView(content)
                .setPositiveButton(android.R.string.ok, positive)
                .setNegativeButton(R.string.common_dialog_cancel, negative)
                .setOnDismissListener(dismiss)
                .create();
        dialog.show();
        return dialog;
    }

    /** The index of the checked engine in a settings dialog, or -1. */
    public static int getCheckedEngine(RadioGroup engines) {
        // With nothing checked the id is -1, findViewById finds no view, and indexOfChild of null
        // gives -1. Otherwise the child index is the engine's position in the array, because
        // showSettings added the buttons in that order.
        return engines.indexOfChild(engines.findViewById(engines.getCheckedRadioButtonId()));
    }
}
