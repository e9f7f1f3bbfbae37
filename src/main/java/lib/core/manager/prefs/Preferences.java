/*
 * Reads and writes ad switches, a show counter, timestamps and one-way flags through the app's
 * PrefsHelper, with one shared instance handed out by getInstance. Booleans fall back to their
 * defaults while unset; markers store the current wall-clock time; the counter counts up from
 * zero. Config reads its exit-tip switch through that same instance, while the last clean time
 * comes from a separate helper.
 */
package lib.core.manager.prefs;

import android.content.Context;

import com.briveto.base.BaseApplication;

import app.util.PrefsHelper;

/**
 * Ad switches, ad counters and app flags, kept in the default SharedPreferences. A switch that
 * was never stored keeps its default: ads, dialog ads, launcher ads and ad refresh are on, the
 * alternative loader and open-on-close are off, and the install counts as organic.
 */
public class Preferences {

    /**
     * Created eagerly when the class loads; getInstance always returns this one object.
     */
    private static final Preferences INSTANCE = new Preferences();

    /**
     * These strings are the stored keys, so renaming one makes the app read the default instead of
     * any value already saved under the old name.
     */
    private static final String AD_ENABLED = "ad_enabled";
    private static final String DIALOG_AD_ENABLED = "dialog_ad_enabled";
    private static final String LAUNCHER_AD_ENABLED = "launcher_ad_enabled";
    private static final String USE_ALT_AD_LOADER = "use_alt_ad_loader";
    private static final String DIALOG_AD_REFRESH = "dialog_ad_refresh";
    private static final String LAUNCHER_AD_REFRESH = "launcher_ad_refresh";
    private static final String OPEN_ON_CLOSE = "open_on_close";
    private static final String AD_SHOWN_TIME = "ad_shown_time";
    private static final String AD_SHOW_COUNT = "ad_show_count";
    private static final String CLEAN_JUNK_SHOWN_TIME = "clean_junk_shown_time";
    private static final String POWER_SAVING_SHOWN_TIME = "power_saving_shown_time";
    private static final String CLEAN_BOOST_SHOWN_TIME = "clean_boost_shown_time";
    private static final String CPU_COOLER_SHOWN_TIME = "cpu_cooler_shown_time";
    private static final String SMART_CHARGE_SHOWN_TIME = "smart_charge_shown_time";
    private static final String EXIT_TIP_ENABLED = "exit_tip_enabled";
    private static final String EXIT_TIP_SKIPPED = "exit_tip_skipped";
    private static final String EXIT_TIP_SHOWN = "exit_tip_shown";
    private static final String ORGANIC = "organic";
    private static final String VIRUS_SCANNED = "virus_scanned";

    /**
     * One Config per Preferences; it keeps no value itself and reads the exit-tip switch on each
     * isEnabled call.
     */
    private final Config config = new Config();

    public static Preferences getInstance() {
        return INSTANCE;
    }

    private static Context context() {
        return BaseApplication.getContext();
    }

    /**
     * Each call asks BaseApplication for its context and PrefsHelper for the store; this class
     * caches neither.
     */
    public PrefsHelper getStore() {
        return PrefsHelper.getInstance(context());
    }

    public boolean isAdEnabled() {
        return getStore().getBoolean(AD_ENABLED, true);
    }

    public boolean isDialogAdEnabled() {
        return getStore().getBoolean(DIALOG_AD_ENABLED, true);
    }

    public boolean isLauncherAdEnabled() {
        return getStore().getBoolean(LAUNCHER_AD_ENABLED, true);
    }

    public boolean useAltAdLoader() {
        return getStore().getBoolean(USE_ALT_AD_LOADER, false);
    }

    /**
     * When on, the dialog ad screens show the ad each time they come to the front.
     */
    public boolean isDialogAdRefreshEnabled() {
        return getStore().getBoolean(DIALOG_AD_REFRESH, true);
    }

    public boolean isLauncherAdRefreshEnabled() {
        return getStore().getBoolean(LAUNCHER_AD_REFRESH, true);
    }

    /**
     * When on, closing an ad dialog opens the feature it offers instead of only closing.
     */
    public boolean shouldOpenOnClose() {
        return getStore().getBoolean(OPEN_ON_CLOSE, false);
    }

    /**
     * Stores System.currentTimeMillis, so the value is milliseconds since the epoch and follows
     * any change to the device clock.
     */
    public void markAdShown() {
        getStore().putLong(AD_SHOWN_TIME, System.currentTimeMillis());
    }

    /**
     * When a suggestion dialog last showed its ad (markAdShown), or 0.
     */
    public long getAdShownTime() {
        return getStore().getLong(AD_SHOWN_TIME, 0);
    }

    public void addAdShowCount() {
        // Reads, then writes, in two steps: with nothing stored the read gives 0 and 1 is written,
        // and a third call after that leaves 3.
        getStore().putInt(AD_SHOW_COUNT, getStore().getInt(AD_SHOW_COUNT, 0) + 1);
    }

    /**
     * Each marker overwrites its own key with the current time, so only the latest showing is
     * kept.
     */
    public void markCleanJunkShown() {
        getStore().putLong(CLEAN_JUNK_SHOWN_TIME, System.currentTimeMillis());
    }

    public void markPowerSavingShown() {
        getStore().putLong(POWER_SAVING_SHOWN_TIME, System.currentTimeMillis());
    }

    public void markCleanBoostShown() {
        getStore().putLong(CLEAN_BOOST_SHOWN_TIME, System.currentTimeMillis());
    }

    public void markCpuCoolerShown() {
        getStore().putLong(CPU_COOLER_SHOWN_TIME, System.currentTimeMillis());
    }

    public void markSmartChargeShown() {
        getStore().putLong(SMART_CHARGE_SHOWN_TIME, System.currentTimeMillis());
    }

    public Config getConfig() {
        return config;
    }

    /**
     * True when the user has turned the exit-ad tip off.
     */
    public boolean isSkipped() {
        return getStore().getBoolean(EXIT_TIP_SKIPPED, false);
    }

    public boolean isTipShown() {
        return getStore().getBoolean(EXIT_TIP_SHOWN, false);
    }

    /**
     * A one-way flag: nothing in this class sets it back to false.
     */
    public void markTipShown() {
        getStore().putBoolean(EXIT_TIP_SHOWN, true);
    }

    public boolean isOrganic() {
        return getStore().getBoolean(ORGANIC, true);
    }

    public void setOrganic(boolean organic) {
        // Overwrites the organic default of true; once false is stored, isOrganic reports false
        // until this is called again with true.
        getStore().putBoolean(ORGANIC, organic);
    }

    /**
     * The time of the last junk clean, as the clean screen stores it.
     */
    public long getLastCleanTime() {
        // Read through app.common.PrefsHelper with the context, not through getStore, so its key
        // lies outside the keys listed above.
        return app.common.PrefsHelper.getStartCleanTime(context());
    }

    /**
     * True once a virus scan has been run to its end (markScanFixed).
     */
    public boolean isVirusScanned() {
        return getStore().getBoolean(VIRUS_SCANNED, false);
    }

    public void markScanFixed() {
        // Like markTipShown, this only ever stores true.
        getStore().putBoolean(VIRUS_SCANNED, true);
    }

    /**
     * The exit-ad tip setting.
     */
    public static class Config {

        public boolean isEnabled() {
            // Goes through getInstance because the nested class is static and has no outer
            // instance; unset means enabled.
            return getInstance().getStore().getBoolean(EXIT_TIP_ENABLED, true);
        }
    }
}
