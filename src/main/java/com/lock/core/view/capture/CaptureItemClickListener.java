/*
 * On a row click, launches the viewer with the row's position. The adapter's order and the order
 * the viewer loads must therefore match for the tapped photo to open.
 */
package com.lock.core.view.capture;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.module.applockmodule.ui.capture.CaptureActivity;
import com.module.applockmodule.ui.capture.CaptureDetailsActivity;

/**
 * A tap on an intruder photo opens the viewer at that photo.
 */
public class CaptureItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final CaptureActivity activity;

    public CaptureItemClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CaptureDetailsActivity.launch(activity, position);
    }
}
