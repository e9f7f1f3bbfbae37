/*
 * Keeps one process-wide view of the battery, seeded from stored values so the last known level is
 * there before any broadcast. getInstance builds the object on the application context and builds
 * a new one if that context differs. The constructor registers the receiver and replays the sticky
 * battery intent. Each handled intent updates level and status, writes both to Preferences and
 * notifies the observers with a new snapshot.
 */
package com.platform.base.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.platform.charge.prefs.Preferences;

import java.util.Observable;

/**
 * The battery as the system's broadcasts report it: ACTION_BATTERY_CHANGED gives the level and
 * the charge status, a charger plugged in or out sets the status at once. Each report is stored
 * in the charge Preferences and handed to the observers as a BatteryInfo. The receiver lives as
 * long as the application.
 */
public class BatteryObservable extends Observable {

    private static BatteryObservable instance;

    private final Context context;
    private int level;
    private int chargeStatus;

    public static synchronized BatteryObservable getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new BatteryObservable(appContext);
        }
        return instance;
    }

    private BatteryObservable(Context context) {
        this.context = context;
        level = Preferences.getInstance().getBatteryLevel();
        chargeStatus = Preferences.getInstance().getChargeStatus();
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        // For ACTION_BATTERY_CHANGED, registerReceiver returns the last sticky broadcast; the
        // power connected and disconnected actions are not sticky.
        Intent sticky = context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onBatteryIntent(intent);
            }
        }, filter);
        // The last battery report, so the level is known from the start.
        if (sticky != null) {
            // This runs inside the constructor, before any observer can be added, so the first
            // notification reaches nobody; it only fills the fields and Preferences.
            onBatteryIntent(sticky);
        }
    }

    void onBatteryIntent(Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
            // Connect and disconnect broadcasts carry no status, so a likely value is set at once
            // and the next battery broadcast gives the exact one.
            chargeStatus = BatteryManager.BATTERY_STATUS_CHARGING;
        } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
            chargeStatus = BatteryManager.BATTERY_STATUS_DISCHARGING;
        } else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
            int rawLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            // A missing scale defaults to 100, so the level is taken as a percent already.
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            if (rawLevel >= 0 && scale > 0) {
                // Example: 150 of scale 200 gives 75; integer division rounds down, so 199 of 200
                // gives 99.
                level = rawLevel * 100 / scale;
            }
            // A broadcast without a status keeps the current one.
            chargeStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, chargeStatus);
        } else {
            // Any other action changes nothing and notifies no one.
            return;
        }
        Preferences.getInstance().setBatteryLevel(level);
        Preferences.getInstance().setChargeStatus(chargeStatus);
        // Observable notifies only after setChanged, so without it the observers would hear
        // nothing.
        setChanged();
        notifyObservers(new BatteryInfo(level, chargeStatus));
    }
}
