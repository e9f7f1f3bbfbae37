/*
 * Relays package removals to the notification cleaner. registerPackageReceiver installs a
 * PACKAGE_REMOVED receiver on the given context. For each broadcast, that receiver posts a
 * NotifyChangeEvent to the one shared observable. post marks the observable changed and notifies
 * every observer synchronously on the posting thread, which for this receiver is the one its
 * onReceive runs on.
 */
package app.module.notify.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.module.notify.data.model.NotifyChangeEvent;

import java.util.Observable;

/**
 * Tells the notification cleaner of removed apps: each removed package is posted as a
 * NotifyChangeEvent carrying the package name, ignored when the app is only being updated.
 */
public class NotifyConfigObservable extends Observable {

    private static NotifyConfigObservable instance;

    /**
     * The instance is created lazily under the class lock, so concurrent first calls share one
     * instance.
     */
    public static synchronized NotifyConfigObservable getInstance(Context context) {
        if (instance == null) {
            instance = new NotifyConfigObservable();
        }
        return instance;
    }

    public void post(NotifyChangeEvent event) {
        // java.util.Observable notifies nobody unless setChanged was called first, and it clears
        // the flag after notifying.
        setChanged();
        notifyObservers(event);
    }

    /**
     * Registers on the context a receiver that posts every removed package; the caller
     * unregisters it.
     */
    public static BroadcastReceiver registerPackageReceiver(Context context) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts without a data URI are ignored.
                if (intent.getData() != null) {
                    // The removed package arrives as a package: URI, and getSchemeSpecificPart
                    // leaves just the name. For example, "package:org.example.app" gives
                    // "org.example.app". EXTRA_REPLACING defaults to false, so a missing extra
                    // counts as a real removal.
                    getInstance(context).post(new NotifyChangeEvent(intent.getData().getSchemeSpecificPart(),
                            intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)));
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        // PACKAGE_REMOVED broadcasts carry a package: data URI, so a filter without this scheme
        // would match none of them.
        filter.addDataScheme("package");
        // The receiver stays active until it is unregistered on this same context.
        context.registerReceiver(receiver, filter);
        return receiver;
    }
}
