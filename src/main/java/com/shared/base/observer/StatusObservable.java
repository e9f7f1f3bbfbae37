/*
 * Keeps one observable per application context and turns unlock and screen-off broadcasts into
 * Observable notifications. getInstance creates it lazily under the class lock, and the
 * constructor registers the receiver once. Only the two actions in the filter reach onReceive, so
 * any action other than ACTION_USER_PRESENT is screen-off and maps to false. Turning the screen on
 * without unlocking sends nothing.
 */
package com.shared.base.observer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Observable;

/**
 * The lock status of the device: unlocking it (ACTION_USER_PRESENT, true) and the screen going off
 * (ACTION_SCREEN_OFF, false) go to the observers as a Boolean. The receiver lives as long as the
 * application.
 */
public class StatusObservable extends Observable {

    private static StatusObservable instance;

    private final Context context;

    public static synchronized StatusObservable getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new StatusObservable(appContext);
        }
        return instance;
    }

    private StatusObservable(Context context) {
        this.context = context;
        IntentFilter filter = new IntentFilter(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Observable drops a notifyObservers call unless setChanged came first.
                setChanged();
                notifyObservers(Intent.ACTION_USER_PRESENT.equals(intent.getAction()));
            }
        }, filter);
    }
}
