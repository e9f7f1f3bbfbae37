/*
 * Provides one process-wide Observable for NotifyClickEvent. post marks it changed and notifies
 * all observers synchronously before returning. notifyChanged is a shortcut for the ACTION_CHANGED
 * event.
 */
package app.module.notify.util;

import android.content.Context;

import app.module.notify.data.model.NotifyClickEvent;

import java.util.Observable;

/**
 * Carries the notification cleaner's events (NotifyClickEvent) between its screens and
 * NotifyService, on the thread that posts them.
 */
public class NotifySettingsObservable extends Observable {

    private static NotifySettingsObservable instance;

    /**
     * The instance is created lazily under the class lock, so concurrent first calls share one
     * instance.
     */
    public static synchronized NotifySettingsObservable getInstance(Context context) {
        if (instance == null) {
            instance = new NotifySettingsObservable();
        }
        return instance;
    }

    public static void post(Context context, NotifyClickEvent event) {
        NotifySettingsObservable observable = getInstance(context);
        // The observable is marked changed just before notifying, because java.util.Observable
        // skips notification otherwise. The flag is cleared again afterwards.
        observable.setChanged();
        observable.notifyObservers(event);
    }

    /**
     * The stored messages of a strategy (mode 1: the message list, 2: the block list) changed.
     */
    public static void notifyChanged(Context context, int mode) {
        post(context, NotifyClickEvent.changed(mode));
    }
}
