/*
 * Click handler that holds the activity it closes; tapping any view it is set on finishes that
 * activity.
 */
package com.screen.charge.listener;

import android.app.Activity;
import android.view.View;

/**
 * Closes the dialog screen whose close button it is set on.
 */
public class CloseClickListener implements View.OnClickListener {

    private final Activity activity;

    public CloseClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
