/*
 * Maps a charge status and a level to a localized string resource, with no state of its own.
 */
package com.screen.charge.listener.text;

import android.content.Context;
import android.os.BatteryManager;

import applock.apps.privacy.secruity.cleaner.free.R;

/**
 * The charge dialog's phrase for a charge status (BatteryManager.BATTERY_STATUS_*) and level:
 * full once the battery is full, charging while a charger charges it, else not charging.
 */
public class BatteryTextFormatter {

    public static String format(Context context, int chargeStatus, int level) {
        // A charger that still reports CHARGING at level 100 already counts as full. CHARGING at
        // level 100 gives full, CHARGING at 57 gives charging, and DISCHARGING, NOT_CHARGING or
        // UNKNOWN give not charging at any level.
        if (chargeStatus == BatteryManager.BATTERY_STATUS_FULL
                || (chargeStatus == BatteryManager.BATTERY_STATUS_CHARGING && level >= 100)) {
            return context.getString(R.string.charge_status_full);
        } else if (chargeStatus == BatteryManager.BATTERY_STATUS_CHARGING) {
            return context.getString(R.string.charge_status_charging);
        }
        return context.getString(R.string.charge_status_not_charging);
    }
}
