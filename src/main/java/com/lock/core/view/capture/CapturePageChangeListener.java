/*
 * Writes each newly selected page index straight into the viewer's position field. Nothing else is
 * told, so the viewer reads that field when it acts.
 */
package com.lock.core.view.capture;

import androidx.viewpager.widget.ViewPager;

import com.module.applockmodule.ui.capture.CaptureDetailsActivity;

/**
 * Keeps the viewer's position on the page shown, the one its delete removes.
 */
public class CapturePageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    public final CaptureDetailsActivity activity;

    public CapturePageChangeListener(CaptureDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.position = position;
    }
}
