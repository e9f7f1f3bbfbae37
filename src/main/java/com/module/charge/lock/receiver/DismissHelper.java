/*
 * Lets code close the charging screen without holding a reference to it, by sending a broadcast
 * that only this package receives. The action is the package name plus a fixed suffix, so it
 * differs between apps. A helper holds at most one receiver: register replaces any earlier one,
 * and the owner calls unregister when it stops listening.
 */
package com.module.charge.lock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Closes the charging screen from elsewhere: dismiss(context) sends the app's own dismiss
 * broadcast, and each registered helper passes it on to its listener.
 */
public class DismissHelper {

    public interface DismissListener {
        void onDismiss();
    }

    private final Context context;
    private BroadcastReceiver receiver;

    public DismissHelper(Context context) {
        this.context = context;
    }

    public static void dismiss(Context context) {
        Intent intent = new Intent(getAction(context));
        // Limits delivery to this app's own receivers.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    private static String getAction(Context context) {
        return context.getPackageName() + ".charge_dismiss";
    }

    public void register(DismissListener listener) {
        // Removes a receiver from an earlier call so one helper never leaves two registered.
        unregister();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                listener.onDismiss();
            }
        };
        IntentFilter filter = new IntentFilter(getAction(context));
        // From Android 13 a receiver registered at runtime has to state whether other apps may
        // reach it, and NOT_EXPORTED keeps it to this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public void unregister() {
        if (receiver != null) {
            // Clearing the field makes a second unregister do nothing, instead of the platform
            // throwing for an unknown receiver.
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
