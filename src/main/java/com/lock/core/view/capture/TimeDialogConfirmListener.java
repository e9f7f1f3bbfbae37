/*
 * Works on the settings screen's state: it reads the index that TimeItemClickListener moves, so
 * both must use the same item list.
 */
package com.lock.core.view.capture;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.module.applockmodule.R;
import com.module.applockmodule.ui.capture.SettingCaptureActivity;
import com.support.base.common.LockConfig;

/**
 * OK stores the selected count and shows it on the settings screen.
 */
public class TimeDialogConfirmListener implements View.OnClickListener {

    public final SettingCaptureActivity activity;
    public final Dialog dialog;

    public TimeDialogConfirmListener(SettingCaptureActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // An index outside the item list throws here.
        int times = activity.getTimeItems().get(activity.getSelectedIndex()).getTimes();
        LockConfig.instance.setCaptureTimes(times);
        TextView textTime = (TextView) activity.findCachedView(R.id.textTime);
        // A count of one uses the singular string; a count of 3, for example, fills the plural
        // string with "3".
        if (times == 1) {
            textTime.setText(R.string.applock_capture_time);
        } else {
            textTime.setText(activity.getResources().getString(R.string.applock_capture_times, String.valueOf(times)));
        }
        // dismiss() rather than cancel(), so a cancel listener on the dialog does not run for OK.
        dialog.dismiss();
    }
}
