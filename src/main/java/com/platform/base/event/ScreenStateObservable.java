/*
 * Keeps one screen-state observable per application context and passes screen on/off changes to
 * java.util.Observable observers. getInstance builds the instance lazily under the class lock. The
 * private constructor seeds screenOn from PowerManager and registers a receiver, whose callback
 * updates the field and then notifies. isScreenOn reads that same field, so it reflects the latest
 * broadcast even when no observer is attached.
 */
package com.platform.base.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import java.util.Observable;

/**
 * Whether the screen is on, from ACTION_SCREEN_ON / ACTION_SCREEN_OFF; each change goes to the
 * observers as a Boolean (true: on). Until the first broadcast the state is the PowerManager's.
 * The receiver lives as long as the application.
 */
public class ScreenStateObservable extends Observable {

    private static ScreenStateObservable instance;

    private final Context context;
    private boolean screenOn;

    public static synchronized ScreenStateObservable getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // The held instance is matched by identity against the application context; a call with a
        // different application context builds a new instance, with its own receiver, and replaces
        // the one held here.
        if (instance == null || instance.context != appContext) {
            instance = new ScreenStateObservable(appContext);
        }
        return instance;
    }

    private ScreenStateObservable(Context context) {
        this.context = context;
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // If the PowerManager service can't be obtained, the screen is taken to be on.
        screenOn = powerManager == null || powerManager.isInteractive();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                screenOn = Intent.ACTION_SCREEN_ON.equals(intent.getAction());
                // Observable only notifies after setChanged, so without it observers would hear
                // nothing; every broadcast notifies, even one that repeats the current state.
                setChanged();
                notifyObservers(screenOn);
            }
        }, filter);
    }

    public boolean isScreenOn() {
        return screenOn;
    }
}
