/*
 * Keeps one observable per application context and turns the minute tick and the clock or
 * time-zone change broadcasts into Observable notifications. The receiver registered in the
 * constructor runs for the rest of the process. It hands observers the wall-clock time of receipt
 * in milliseconds, as a Long. The broadcast's action is not passed on, so observers can't tell a
 * tick from a clock change.
 */
package com.platform.base.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Observable;

/**
 * Tells its observers that the shown time is out of date: every minute (ACTION_TIME_TICK) and
 * when the clock or the time zone is changed. The receiver lives as long as the application.
 */
public class TimeObservable extends Observable {

    private static TimeObservable instance;

    private final Context context;

    public static synchronized TimeObservable getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new TimeObservable(appContext);
        }
        return instance;
    }

    private TimeObservable(Context context) {
        this.context = context;
        // ACTION_TIME_TICK reaches only receivers registered in code, as this one is, and it
        // arrives once a minute.
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                setChanged();
                notifyObservers(System.currentTimeMillis());
            }
        }, filter);
    }
}
