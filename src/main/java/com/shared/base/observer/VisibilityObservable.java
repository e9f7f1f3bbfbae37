/*
 * Keeps one observable per application context and forwards charger connect and disconnect
 * broadcasts to Observable observers. getInstance builds it lazily under the class lock and
 * replaces it when the application context differs. The constructor registers the receiver. The
 * value comes from the action alone: no battery state is read, and a charger already plugged in at
 * registration sends nothing until the next change.
 */
package com.shared.base.observer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Observable;

/**
 * Whether the charging screens are to be visible: each plug-in (ACTION_POWER_CONNECTED, true) and
 * pull-out (ACTION_POWER_DISCONNECTED, false) of a charger goes to the observers as a Boolean. The
 * receiver lives as long as the application.
 */
public class VisibilityObservable extends Observable {

    private static VisibilityObservable instance;

    private final Context context;

    public static synchronized VisibilityObservable getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new VisibilityObservable(appContext);
        }
        return instance;
    }

    private VisibilityObservable(Context context) {
        this.context = context;
        IntentFilter filter = new IntentFilter(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                setChanged();
                // The filter holds only two actions, so anything other than ACTION_POWER_CONNECTED
                // is the disconnect and maps to false.
                notifyObservers(Intent.ACTION_POWER_CONNECTED.equals(intent.getAction()));
            }
        }, filter);
    }
}
