/*
 * Forwards a switch's checked state to StartActivity.setAgreeEnabled, so the activity's agree
 * state follows the switch on every toggle.
 */
package app.ui.main;

import android.widget.CompoundButton;

import applock.apps.privacy.secruity.cleaner.free.ui.StartActivity;

public class StartSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final StartActivity activity;

    public StartSwitchListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.setAgreeEnabled(isChecked);
    }
}
