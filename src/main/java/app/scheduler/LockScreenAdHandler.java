/*
 * start registers two receivers: the power-connected one leads to onPowerConnected, and the
 * package-scoped action one leads to showInterstitial. powerReceiver doubles as the started flag,
 * because start returns early while it is set and release clears it after unregistering both. The
 * interstitial field holds the ad from load until it fails or closes. While it is non-null, a
 * second request cannot load another ad.
 */
package app.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.module.charge.lock.ChargingLockActivity;
import com.platform.base.event.BatteryObservable;
import com.platform.base.event.ScreenStateObservable;
import com.platform.charge.prefs.Preferences;

import app.ads.core.api.AdController;
import app.ads.core.api.AdListener;
import app.charge.config.ConfigModel;
import app.core.common.ad.InterstitialAdFactory;

import applock.apps.privacy.secruity.cleaner.free.R;

/**
 * Opens the charging lock screen (ChargingLockActivity) when a charger is plugged in while the
 * screen is off, if the config's charging-screen switch is on for this install (nat* for organic
 * installs). MainService starts it; a second start changes nothing. release stops it.
 * The lock screen asks for its interstitial by the broadcast "<package>.charge_inter_action";
 * the ad is loaded then and shown once it fills, one at a time.
 */
public class LockScreenAdHandler {

    private final Context context;
    private BroadcastReceiver powerReceiver;
    private BroadcastReceiver interReceiver;
    /**
     * Null when no ad is loading or showing. Each listener path that ends the ad destroys it and
     * sets this back to null.
     */
    AdController interstitial;

    public LockScreenAdHandler(Context context) {
        this.context = context;
    }

    public void start() {
        if (powerReceiver != null) {
            return;
        }
        // Follows the screen and the battery from now on, so their states are known when the
        // charger comes.
        ScreenStateObservable.getInstance(context);
        BatteryObservable.getInstance(context);
        powerReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onPowerConnected();
            }
        };
        context.registerReceiver(powerReceiver, new IntentFilter(Intent.ACTION_POWER_CONNECTED));
        interReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                showInterstitial();
            }
        };
        // The action carries the package name, so the lock screen's broadcast must be built the
        // same way to reach this receiver.
        context.registerReceiver(interReceiver, new IntentFilter(context.getPackageName() + ".charge_inter_action"));
    }

    public void release() {
        if (powerReceiver != null) {
            context.unregisterReceiver(powerReceiver);
            context.unregisterReceiver(interReceiver);
            // Only powerReceiver is cleared, and start builds and registers fresh receivers for
            // both fields on its next call.
            powerReceiver = null;
        }
    }

    void onPowerConnected() {
        // This is the opposite screen test from BatteryAdHandler: the lock screen opens only while
        // the screen is off.
        if (ScreenStateObservable.getInstance(context).isScreenOn()) {
            return;
        }
        Preferences prefs = Preferences.getInstance();
        ConfigModel config = prefs.getConfig();
        int enabled = prefs.isOrganic() ? config.isNatCharging : config.isCharging;
        if (enabled != 0) {
            Intent intent = new Intent(context, ChargingLockActivity.class);
            // Required because the context here is not an activity when MainService starts this
            // handler, and starting an activity from outside an activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    void showInterstitial() {
        if (interstitial != null) {
            return;
        }
        interstitial = InterstitialAdFactory.create(context, R.array.inter_charging_ids);
        interstitial.setListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The ad stays in the field while it is on screen, so broadcasts that arrive
                // during it are dropped.
                interstitial.show(null);
            }

            @Override
            public void onAdFailed() {
                interstitial.destroy();
                interstitial = null;
            }

            @Override
            public void onAdClosed() {
                interstitial.destroy();
                interstitial = null;
            }
        });
        interstitial.loadAd();
    }
}
