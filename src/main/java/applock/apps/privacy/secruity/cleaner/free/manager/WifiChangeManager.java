/*
 * Notifies observers when Wi-Fi becomes enabled after having been seen disabled, passing the new
 * state as an Integer. One lazily created instance holds the application context and an inner
 * receiver for Wi-Fi state broadcasts. The receiver is registered when the first observer is added
 * and unregistered when the last one is removed.
 */
package applock.apps.privacy.secruity.cleaner.free.manager;

import static android.net.wifi.WifiManager.EXTRA_WIFI_STATE;
import static android.net.wifi.WifiManager.WIFI_STATE_CHANGED_ACTION;
import static android.net.wifi.WifiManager.WIFI_STATE_DISABLED;
import static android.net.wifi.WifiManager.WIFI_STATE_ENABLED;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Observable;
import java.util.Observer;

public class WifiChangeManager extends Observable {
    public final String tag = WifiChangeManager.class.getSimpleName();
    public static WifiChangeManager instance = null;
    public Context context;
    public WiFiReceiver wifiReceiver = new WiFiReceiver();

    /**
     * 内部定义的 BroadcastReceiver
     */
    public class WiFiReceiver extends BroadcastReceiver {
        public boolean registered = false;
        /**
         * Set on a DISABLED broadcast and cleared when the following ENABLED one notifies; an
         * ENABLED broadcast with no DISABLED before it, such as the first one received after
         * registering, notifies no one.
         */
        public boolean wasDisabled = false;

        public void register() {
            if (!registered) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(WIFI_STATE_CHANGED_ACTION);
                context.registerReceiver(this, intentFilter);
                registered = true;
            }
        }

        public void unregister() {
            if (registered) {
                context.unregisterReceiver(this);
                registered = false;
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ((action != null) && (action.equals(WIFI_STATE_CHANGED_ACTION))) {
                // If the extra is missing, the default of 4 matches neither case below, so nothing
                // happens; intermediate states are ignored in the same way.
                int wifiState = intent.getIntExtra(EXTRA_WIFI_STATE, 4);
                switch (wifiState) {
                    case WIFI_STATE_DISABLED:
                        wasDisabled = true;
                        break;
                    case WIFI_STATE_ENABLED:
                        if (wasDisabled) {
                            wasDisabled = false;
                            setChanged();
                            // The argument is always WIFI_STATE_ENABLED at this point.
                            notifyObservers(wifiState);
                        }
                        break;
                }

            }
        }
    }

    public WifiChangeManager(Context ctx) {
        context = ctx.getApplicationContext();
    }

    @Override
    public synchronized void addObserver(Observer observer) {
        // The receiver registers only on the change from zero observers to one, guarded by its
        // registered flag.
        if (countObservers() == 0 && (!this.wifiReceiver.registered)) {
            this.wifiReceiver.register();
        }
        super.addObserver(observer);
    }

    @Override
    public synchronized void deleteObserver(Observer observer) {
        super.deleteObserver(observer);
        // Removing first lets the count show whether this was the last observer, which unregisters
        // the receiver.
        if (countObservers() == 0 && this.wifiReceiver.registered) {
            this.wifiReceiver.unregister();
        }
    }

    public static WifiChangeManager getInstance(Context context) {
        // Checked again inside the lock so concurrent first calls create one instance; the first
        // caller's context is the one kept.
        if (instance == null) {
            synchronized (WifiChangeManager.class) {
                if (instance == null) {
                    instance = new WifiChangeManager(context);
                }
            }
        }
        return instance;
    }
}
