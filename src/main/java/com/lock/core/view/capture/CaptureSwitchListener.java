/*
 * One stateless shared instance serves any switch, and each toggle writes the new checked state to
 * LockConfig at once.
 */
package com.lock.core.view.capture;

import android.widget.CompoundButton;

import com.support.base.common.LockConfig;

/**
 * The capture switch turns intruder capture on or off.
 */
public class CaptureSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public static final CaptureSwitchListener INSTANCE = new CaptureSwitchListener();

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        LockConfig.instance.setCaptureEnabled(isChecked);
    }
}
