/*
 * Immutable snapshot of one battery report, built by BatteryObservable after each broadcast it
 * handles.
 */
package com.platform.base.event;

import android.os.BatteryManager;

/**
 * The battery's level in percent and its charge status (one of BatteryManager's
 * BATTERY_STATUS_* values), as BatteryObservable hands them to its observers.
 */
public class BatteryInfo {

    private final int level;
    private final int chargeStatus;

    public BatteryInfo(int level, int chargeStatus) {
        this.level = level;
        this.chargeStatus = chargeStatus;
    }

    public int getLevel() {
        return level;
    }

    public int getChargeStatus() {
        return chargeStatus;
    }

    /**
     * True while a charger is plugged in: charging, or full and still plugged in.
     */
    public boolean isCharging() {
        // Example: status CHARGING or FULL gives true; DISCHARGING, NOT_CHARGING or UNKNOWN gives
        // false.
        return chargeStatus == BatteryManager.BATTERY_STATUS_CHARGING
                || chargeStatus == BatteryManager.BATTERY_STATUS_FULL;
    }
}
