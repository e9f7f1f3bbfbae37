/*
 * Gives singleton access to the charge feature's stored settings through a PrefsHelper fetched
 * anew from the application context on every call. The config is read back with a Gson whose
 * InstanceCreator starts from defaultConfig, so stored JSON overrides only the fields it contains.
 * Absent or unreadable JSON gives the defaults. Battery level and charge status are plain ints,
 * written by setters and read with fallbacks, and the organic flag comes from the ad library's
 * Preferences.
 */
package com.platform.charge.prefs;

import android.os.BatteryManager;

import com.briveto.base.BaseApplication;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonParseException;

import app.charge.config.ConfigModel;
import app.util.PrefsHelper;

/**
 * The charging screens' settings, in the default SharedPreferences: the remote config
 * (ConfigModel, stored as JSON under KEY_CONFIG), whether the install is organic, and the battery
 * level and charge status last reported by the system (BatteryObservable).
 */
public class Preferences {

    public static final String KEY_CONFIG = "charge_config";
    private static final String BATTERY_LEVEL = "battery_level";
    private static final String CHARGE_STATUS = "charge_status";

    private static final Preferences INSTANCE = new Preferences();

    /**
     * A key that the stored config lacks keeps its default.
     */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(ConfigModel.class, (InstanceCreator<ConfigModel>) type -> defaultConfig())
            .create();

    public static Preferences getInstance() {
        return INSTANCE;
    }

    private static PrefsHelper store() {
        return PrefsHelper.getInstance(BaseApplication.getContext());
    }

    /**
     * The stored config, or the defaults when none is stored or it can't be read. Defaults: the
     * charge dialog, the low-battery prompt and the charging lock screen are on for every install;
     * the lock screen's banner shows to non-organic installs only, its interstitial to none.
     */
    public ConfigModel getConfig() {
        // A null default means a missing key skips parsing and ends in the defaults below.
        String json = store().getString(KEY_CONFIG, null);
        ConfigModel config = null;
        if (json != null) {
            try {
                // JsonParseException covers malformed JSON; for an empty string Gson returns null
                // instead, which also falls through to the defaults.
                config = gson.fromJson(json, ConfigModel.class);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
        // defaultConfig builds a new ConfigModel on each call, so every fallback is a separate
        // object.
        return config != null ? config : defaultConfig();
    }

    /**
     * This one definition serves both as Gson's starting instance and as the fallback, so the two
     * always agree.
     */
    static ConfigModel defaultConfig() {
        return new ConfigModel()
                .setChargeDialogSwitch(1)
                .setNatChargeDialogSwitch(1)
                .setChargeLowPrompt(1)
                .setNatChargeLowPrompt(1)
                .setIsCharging(1)
                .setIsNatCharging(1)
                .setChargingNativeAd(100)
                .setNatChargingNativeAd(0)
                .setChargingInterAD(0)
                .setNatChargingInterAD(0);
    }

    /**
     * The same flag as the ad settings' (lib.core.manager.prefs.Preferences).
     */
    public boolean isOrganic() {
        return lib.core.manager.prefs.Preferences.getInstance().isOrganic();
    }

    /**
     * In percent; 100 until the system has reported a level.
     */
    public int getBatteryLevel() {
        return store().getInt(BATTERY_LEVEL, 100);
    }

    public void setBatteryLevel(int level) {
        store().putInt(BATTERY_LEVEL, level);
    }

    /**
     * One of BatteryManager's BATTERY_STATUS_* values.
     */
    public int getChargeStatus() {
        return store().getInt(CHARGE_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
    }

    public void setChargeStatus(int chargeStatus) {
        store().putInt(CHARGE_STATUS, chargeStatus);
    }
}
