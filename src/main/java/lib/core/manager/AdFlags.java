/*
 * Nine identical slots of mutable static state, one per popup screen, each made of a controller,
 * three flags and a reset. Each reset releases and clears the controller and the used flag but
 * leaves the loading and showing flags, which whoever set them has to clear. A slot whose
 * controller is non-null while its used flag is false holds a loaded ad that has not yet been put
 * on screen.
 */
package lib.core.manager;

import app.ads.core.api.AdController;

/**
 * The shared native ad of each popup screen, with its state. AdDialogLauncher loads the ad into
 * the slot and opens the screen when the load ends; the screen shows the slot's ad in its
 * container and resets the slot when it closes.
 * <ul>
 * <li>xAd: the ad of the kind, or null.</li>
 * <li>xAdLoading: a load is pending.</li>
 * <li>xAdShowing: the screen is open or being opened.</li>
 * <li>xAdUsed: the ad has been put on screen, so the next request loads a new one.</li>
 * <li>resetXAd(): releases the ad and empties the slot.</li>
 * </ul>
 */
public class AdFlags {

    // ChargeActivity
    public static AdController chargeAd;
    /**
     * resetChargeAd leaves this as it is, so a load still pending after a reset keeps it true
     * until something else clears it.
     */
    public static boolean chargeAdLoading;
    /**
     * Also left alone by resetChargeAd, so a reset while the screen is open does not mark the
     * screen closed.
     */
    public static boolean chargeAdShowing;
    public static boolean chargeAdUsed;

    public static void resetChargeAd() {
        // Released before the field is cleared, so the old controller is destroyed and not merely
        // dropped.
        release(chargeAd);
        chargeAd = null;
        // With the slot empty and chargeAdUsed false, the next request starts a new load; the
        // other eight resets follow the same order.
        chargeAdUsed = false;
    }

    // BatteryLowActivity
    public static AdController batteryLowAd;
    public static boolean batteryLowAdLoading;
    public static boolean batteryLowAdShowing;
    public static boolean batteryLowAdUsed;

    public static void resetBatteryLowAd() {
        release(batteryLowAd);
        batteryLowAd = null;
        batteryLowAdUsed = false;
    }

    // The action of AdDialogLauncher.showAdThen (ExitActivity)
    public static AdController actionAd;
    public static boolean actionAdLoading;
    public static boolean actionAdShowing;
    public static boolean actionAdUsed;

    public static void resetActionAd() {
        release(actionAd);
        actionAd = null;
        actionAdUsed = false;
    }

    // DialogWifiActivity
    public static AdController wifiAd;
    public static boolean wifiAdLoading;
    public static boolean wifiAdShowing;
    public static boolean wifiAdUsed;

    public static void resetWifiAd() {
        release(wifiAd);
        wifiAd = null;
        wifiAdUsed = false;
    }

    // UnlockAdActivity
    public static AdController unlockAd;
    public static boolean unlockAdLoading;
    public static boolean unlockAdShowing;
    public static boolean unlockAdUsed;

    public static void resetUnlockAd() {
        release(unlockAd);
        unlockAd = null;
        unlockAdUsed = false;
    }

    // DialogUninstallActivity
    public static AdController uninstallAd;
    public static boolean uninstallAdLoading;
    public static boolean uninstallAdShowing;
    public static boolean uninstallAdUsed;

    public static void resetUninstallAd() {
        release(uninstallAd);
        uninstallAd = null;
        uninstallAdUsed = false;
    }

    // DialogInstallActivity
    public static AdController installAd;
    public static boolean installAdLoading;
    public static boolean installAdShowing;
    public static boolean installAdUsed;

    public static void resetInstallAd() {
        release(installAd);
        installAd = null;
        installAdUsed = false;
    }

    // HomeAdActivity
    public static AdController homeAd;
    public static boolean homeAdLoading;
    public static boolean homeAdShowing;
    public static boolean homeAdUsed;

    public static void resetHomeAd() {
        release(homeAd);
        homeAd = null;
        homeAdUsed = false;
    }

    // LauncherAdActivity
    public static AdController launcherAd;
    public static boolean launcherAdLoading;
    public static boolean launcherAdShowing;
    public static boolean launcherAdUsed;

    public static void resetLauncherAd() {
        release(launcherAd);
        launcherAd = null;
        launcherAdUsed = false;
    }

    /**
     * The listener is dropped first, so a late event of the old ad reaches no screen.
     */
    private static void release(AdController ad) {
        // Null is skipped, so resetting an empty slot only clears its fields.
        if (ad != null) {
            ad.setListener(null);
            ad.destroy();
        }
    }
}
