/*
 * Two triggers drive the dialogs: the power-connected receiver registered in the constructor leads
 * to onPowerConnected, and BatteryObservable pushes its updates to update. Both paths read
 * Preferences and its config again on every event, so a changed switch takes effect at the next
 * event. promptedLevel is the only state kept between events. The constructor registers both
 * listeners at once, so each instance needs exactly one release. A second release would unregister
 * a receiver that is no longer registered, which Android rejects with an exception.
 */
package app.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.platform.base.event.BatteryInfo;
import com.platform.base.event.BatteryObservable;
import com.platform.base.event.ScreenStateObservable;
import com.platform.charge.prefs.Preferences;

import app.charge.config.ConfigModel;
import app.launch.callbacks.AdDialogLauncher;

import java.util.Observable;
import java.util.Observer;

/**
 * The battery dialogs, from creation until release:
 * <ul>
 * <li>a charger plugged in while the screen is on opens the charge dialog (ChargeActivity) if the
 * config's charge-dialog switch is on;</li>
 * <li>on battery, the level falling to 20 % and again to 10 % (the two levels whose icons
 * BatteryLowActivity shows) opens the low-battery dialog once each if the config's low-prompt
 * switch is on; charging or a level above 20 % starts over.</li>
 * </ul>
 * The switches are the config's nat* ones for organic installs. The dialogs open through
 * AdDialogLauncher, which loads their ad first and drops a prompt while its dialog is up.
 */
public class BatteryAdHandler implements Observer {

    /**
     * Larger than any low level, so after a start-over the first 20 or 10 always passes the
     * lowLevel < promptedLevel test.
     */
    private static final int NONE = Integer.MAX_VALUE;

    private final Context context;
    private final BroadcastReceiver powerReceiver;
    /**
     * The lowest of 20 and 10 that the level has reached since it last started over, or NONE.
     */
    private int promptedLevel = NONE;

    public BatteryAdHandler(Context context) {
        this.context = context;
        // Follows the screen from now on, so its state is known when the charger comes.
        ScreenStateObservable.getInstance(context);
        powerReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onPowerConnected();
            }
        };
        context.registerReceiver(powerReceiver, new IntentFilter(Intent.ACTION_POWER_CONNECTED));
        BatteryObservable.getInstance(context).addObserver(this);
    }

    public void release() {
        context.unregisterReceiver(powerReceiver);
        BatteryObservable.getInstance(context).deleteObserver(this);
    }

    void onPowerConnected() {
        if (!ScreenStateObservable.getInstance(context).isScreenOn()) {
            return;
        }
        Preferences prefs = Preferences.getInstance();
        ConfigModel config = prefs.getConfig();
        // Any nonzero value counts as on, and only the switch that matches the install type is
        // read.
        if ((prefs.isOrganic() ? config.natChargeDialogSwitch : config.chargeDialogSwitch) != 0) {
            AdDialogLauncher.showChargeAd(context);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if (!(arg instanceof BatteryInfo)) {
            return;
        }
        BatteryInfo info = (BatteryInfo) arg;
        // Maps the level to a threshold: 25 gives NONE, 15 gives 20 and 8 gives 10.
        int lowLevel = info.getLevel() <= 10 ? 10 : info.getLevel() <= 20 ? 20 : NONE;
        // Trace on battery: 25 starts over, 19 prompts and stores 20, and 18 does nothing because
        // 20 is not below 20. Then 10 prompts and stores 10, and 9 does nothing. Plugging in
        // starts over, so the next drop to 20 prompts again.
        if (info.isCharging() || lowLevel == NONE) {
            promptedLevel = NONE;
        } else if (lowLevel < promptedLevel) {
            // The level counts as prompted even when the switch is off, so turning the switch on
            // later does not bring back a level already passed.
            promptedLevel = lowLevel;
            Preferences prefs = Preferences.getInstance();
            ConfigModel config = prefs.getConfig();
            if ((prefs.isOrganic() ? config.getNatChargeLowPrompt() : config.getChargeLowPrompt()) != 0) {
                AdDialogLauncher.showBatteryLowAd(context);
            }
        }
    }
}
