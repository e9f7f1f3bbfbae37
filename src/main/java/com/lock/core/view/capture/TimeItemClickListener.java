/*
 * Moves the screen's selected index and the flags on two items, then redraws the list.
 */
package com.lock.core.view.capture;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.module.applockmodule.ui.capture.SettingCaptureActivity;

/**
 * One choice at a time: the tapped count becomes the selected one.
 */
public class TimeItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final SettingCaptureActivity activity;

    public TimeItemClickListener(SettingCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Cleared first, so tapping the selected row leaves it selected. With 0 selected, a tap on
        // 2 clears item 0, marks item 2 and stores 2.
        activity.getTimeItems().get(activity.getSelectedIndex()).setSelected(false);
        activity.getTimeItems().get(position).setSelected(true);
        activity.setSelectedIndex(position);
        adapter.notifyDataSetChanged();
    }
}
