/*
 * Singleton facade over three stores. The capture switch lives in AppSettings, the threshold in
 * PrefsHelper under capture_times, and whether the capture page is showing only in memory.
 */
package com.support.base.common;

import com.briveto.base.BaseApplication;

import app.base.common.helper.AppSettings;
import app.util.PrefsHelper;

/**
 * Intruder-capture settings of the lock screen: whether a photo is taken, after how many failed
 * unlocks (1 to 5), and whether the capture list is on screen. The switch is the one AppSettings
 * keeps, so both names read and write one value.
 */
public class LockConfig {

    public static final LockConfig instance = new LockConfig();

    public static final int DEFAULT_CAPTURE_TIMES = 1;
    private static final String CAPTURE_TIMES = "capture_times";

    /**
     * Volatile, so a write on one thread is seen by reads on others; it is not persisted, so it is
     * false again in a new process.
     */
    private volatile boolean capturePageShowing;

    public boolean isCaptureEnabled() {
        return AppSettings.instance.isCaptureEnabled();
    }

    public void setCaptureEnabled(boolean enabled) {
        AppSettings.instance.setCaptureEnabled(enabled);
    }

    /**
     * The number of failed unlocks after which the intruder photo is taken.
     */
    public int getCaptureTimes() {
        // Reads DEFAULT_CAPTURE_TIMES, one failed unlock, until a value has been stored.
        return PrefsHelper.getInstance(BaseApplication.getContext()).getInt(CAPTURE_TIMES, DEFAULT_CAPTURE_TIMES);
    }

    public void setCaptureTimes(int times) {
        // Stored exactly as passed; keeping it within 1 to 5 is up to the caller.
        PrefsHelper.getInstance(BaseApplication.getContext()).putInt(CAPTURE_TIMES, times);
    }

    public boolean isCapturePageShowing() {
        return capturePageShowing;
    }

    public void setCapturePageShowing(boolean showing) {
        capturePageShowing = showing;
    }
}
