/*
 * A broadcast receiver tied to one MainService instance: every broadcast it receives makes that
 * service run initScanner.
 */
package app.lock.privacy.security.cleaner.core.callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import applock.apps.privacy.secruity.cleaner.free.background.MainService;

/**
 * Receives the app's "action.sdk.get" broadcast, which asks the background service for a fresh
 * scan client (the cloud scan SDK), and has the service set one up.
 */
public class SdkActionReceiver extends BroadcastReceiver {

    public final MainService service;

    public SdkActionReceiver(MainService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's action and extras are not read, so only the registration decides which
        // broadcasts reach this call.
        service.initScanner();
    }
}
