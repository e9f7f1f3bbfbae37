/*
 * Stores app settings and timestamps in the default SharedPreferences through a lazily created
 * singleton. Each static getter and setter pair binds one key constant to a typed wrapper method,
 * which reads with a default or writes with apply. The singleton keeps the application context, so
 * which context the first caller passes makes no difference. getFirstUsingTime is the only getter
 * that also writes: on its first read it stores the install time, or else the current time.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

public class PrefsHelper {

    /**
     * Volatile, so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    public static volatile PrefsHelper instance;
    public static Gson gson;
    public Context appContext;
    public SharedPreferences prefs;
    private static final String START_CLEAN_TIME = "START_CLEAN_TIME";
    private static final String IS_WARNING_DIALOG = "IS_WARNING_DIALOG";
    private static final String START_MEMORY_TIME = "START_MEMORY_TIME";
    private static final String START_BATTER_TIME = "START_BATTER_TIME";
    private static final String JUNK_RAM_CLEAN = "JUNK_RAM_CLEAN";
    private static final String PRIVACY_PROTECTION = "PRIVACY_PROTECTION";
    private static final String IS_CLICK_RATE = "IS_CLICK_RATE";
    private static final String CLOUD_SCAN_TIME = "CLOUD_SCAN_TIME";
    private static final String GET_CONFIG_TIME = "GET_CONFIG_TIME";
    private static final String FIRST_TIME_USING = "FIRST_TIME_USING";
    private static final String FIRST_SCAN_VIRUS = "FIRST_SCAN_VIRUS";
    private static final String IS_RECORD = "IS_RECORD";
    private static final String CLEAN_SIZE_COUNT = "CLEAN_SIZE_COUNT";
    private static final String REAL_TIME_SCAN_START = "REAL_TIME_SCAN_START";

    public PrefsHelper(Context context) {
        // Keeps the application context rather than the one passed in, so the long-lived singleton
        // does not hold on to a short-lived activity.
        appContext = context.getApplicationContext();
        gson = new Gson();
        prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    public static PrefsHelper getInstance(Context context) {
        // Checked once without the lock for speed and once inside it, so two threads racing here
        // still create only one instance.
        if (instance == null) {
            synchronized (PrefsHelper.class) {
                if (instance == null) {
                    instance = new PrefsHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Each static pair shares one key; the long, int and float getters return 0 until their setter
     * has run.
     */
    public static void setStartCleanTime(Context context, long time) {
        getInstance(context).setLong(START_CLEAN_TIME, time);
    }

    public static long getStartCleanTime(Context context) {
        return getInstance(context).getLong(START_CLEAN_TIME, 0);
    }

    /**
     * Can only set the flag to true; no method here clears it.
     */
    public static void setWarningDialog(Context context) {
        getInstance(context).setBoolean(IS_WARNING_DIALOG, true);
    }

    public static boolean isWarningDialog(Context context) {
        return getInstance(context).getBoolean(IS_WARNING_DIALOG, false);
    }

    public static void setStartMemoryTime(Context context, long time) {
        getInstance(context).setLong(START_MEMORY_TIME, time);
    }

    public static long getStartMemoryTime(Context context) {
        return getInstance(context).getLong(START_MEMORY_TIME, 0);
    }

    public static void setStartBatterTime(Context context, long time) {
        getInstance(context).setLong(START_BATTER_TIME, time);
    }

    public static long getStartBatterTime(Context context) {
        return getInstance(context).getLong(START_BATTER_TIME, 0);
    }

    public static void setJunkRamClean(Context context, float size) {
        getInstance(context).setFloat(JUNK_RAM_CLEAN, size);
    }

    public static float getJunkRamClean(Context context) {
        return getInstance(context).getFloat(JUNK_RAM_CLEAN, 0);
    }

    public static void setPrivacyProtection(Context context, int count) {
        getInstance(context).setInt(PRIVACY_PROTECTION, count);
    }

    public static int getPrivacyProtection(Context context) {
        return getInstance(context).getInt(PRIVACY_PROTECTION, 0);
    }

    public static void setClickRate(Context context, boolean isClick) {
        getInstance(context).setBoolean(IS_CLICK_RATE, isClick);
    }

    public static boolean isClickRate(Context context) {
        return getInstance(context).getBoolean(IS_CLICK_RATE, false);
    }

    public static void setCloudScanTime(Context context, long time) {
        getInstance(context).setLong(CLOUD_SCAN_TIME, time);
    }

    public static long getCloudScanTime(Context context) {
        return getInstance(context).getLong(CLOUD_SCAN_TIME, 0);
    }

    public static long getConfigTime(Context context) {
        return getInstance(context).getLong(GET_CONFIG_TIME, 0);
    }

    public static void setConfigTime(Context context, long time) {
        getInstance(context).setLong(GET_CONFIG_TIME, time);
    }

    /**
     * A stored 0 counts as "not set", so a value of 0 saved through setFirstUsingTime is replaced
     * on the next read.
     */
    public static long getFirstUsingTime(Context context) {
        long time = getInstance(context).getLong(FIRST_TIME_USING, 0);
        if (time == 0) {
            try {
                PackageInfo packageInfo = context.getApplicationContext()
                        .getPackageManager().getPackageInfo(context
                                .getPackageName(),
                        0);
                // An install time of 0 is treated as missing, and the current time is used
                // instead.
                if (packageInfo.firstInstallTime == 0) {
                    time = System.currentTimeMillis();
                } else {
                    time = packageInfo.firstInstallTime;
                }
            } catch (Exception e) {
                e.printStackTrace();
                time = System.currentTimeMillis();
            }
            // The fallback is saved, so later calls return this same value instead of a newer
            // current time.
            setFirstUsingTime(context, time);
            return time;
        } else {
            return time;
        }
    }

    public static void setFirstUsingTime(Context context, long time) {
        getInstance(context).setLong(FIRST_TIME_USING, time);
    }

    /**
     * The argument is only the default, returned while the key has never been written.
     */
    public static boolean getFirstScanVirus(Context context,
                                            boolean isFirstScan) {
        return getInstance(context).getBoolean(FIRST_SCAN_VIRUS, isFirstScan);
    }

    public static void setFirstScanVirus(Context context, boolean isFirstScan) {
        getInstance(context).setBoolean(FIRST_SCAN_VIRUS, isFirstScan);
    }

    /**
     * Returns 1 once setRecord has run and 0 before; setRecord can only store 1.
     */
    public static int getIsRecord(Context context) {
        return getInstance(context).getInt(IS_RECORD, 0);
    }

    public static void setRecord(Context context) {
        getInstance(context).setInt(IS_RECORD, 1);
    }

    public static long getCleanSizeCount(Context context) {
        return getInstance(context).getLong(CLEAN_SIZE_COUNT, 0);
    }

    /**
     * Overwrites the stored count; it does not add to it.
     */
    public static void setCleanSizeCount(Context context, long cleanSizeCount) {
        getInstance(context).setLong(CLEAN_SIZE_COUNT, cleanSizeCount);
    }

    /**
     * The argument is only the default, used until setRealTimeScanStart has stored a value.
     */
    public static boolean getRealTimeScanStart(Context context, boolean isStart) {
        return getInstance(context).getBoolean(REAL_TIME_SCAN_START, isStart);
    }

    public static void setRealTimeScanStart(Context context, boolean isStart) {
        getInstance(context).setBoolean(REAL_TIME_SCAN_START, isStart);
    }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a read
     * right after sees the new value, but a process killed at once can lose it.
     */
    public void setBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void setInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void setFloat(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    public float getFloat(String key, @Nullable float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    public void setLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }
}
