/*
 * A click listener holding the settings screen; its only action is asking the screen to show the
 * capture-count dialog.
 */
package com.lock.core.view.capture;

import android.view.View;

import com.module.applockmodule.ui.capture.SettingCaptureActivity;

public class TimeButtonClickListener implements View.OnClickListener {

    public final SettingCaptureActivity activity;

    public TimeButtonClickListener(SettingCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showTimeDialog();
    }
}
