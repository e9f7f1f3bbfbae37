/*
 * Stores each on or off change of its switch as AppConfig's fingerprint-enabled setting, the same
 * setting the first-setup fingerprint dialog turns on.
 */
package app.lock.ui.listener;

import android.widget.CompoundButton;

import app.common.AppConfig;

import com.module.applockmodule.ui.main.SettingActivity;

public class SettingCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingActivity activity;

    public SettingCheckListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AppConfig.INSTANCE.setFingerprintEnabled(isChecked);
    }
}
