/*
 * Reads and writes the app-lock settings through PrefsHelper, which is fetched again on each call
 * with the application context from BaseApplication. Callers go through the shared INSTANCE. The
 * object keeps no state of its own, so every getter returns the stored value, and the fingerprint
 * flag is false until it has been set.
 */
package app.common;

import com.briveto.base.BaseApplication;

import app.util.PrefsHelper;

/**
 * App-lock settings kept in the default SharedPreferences: unlock by fingerprint and the kind of
 * password that was set.
 */
public class AppConfig {

    public static final AppConfig INSTANCE = new AppConfig();

    public static final int LOCK_TYPE_NUMBER = 1;
    public static final int LOCK_TYPE_PATTERN = 2;

    private static final String FINGERPRINT_ENABLED = "fingerprint_enabled";
    private static final String LOCK_TYPE = "lock_type";

    private PrefsHelper prefs() {
        return PrefsHelper.getInstance(BaseApplication.getContext());
    }

    public boolean isFingerprintEnabled() {
        return prefs().getBoolean(FINGERPRINT_ENABLED, false);
    }

    public void setFingerprintEnabled(boolean enabled) {
        prefs().putBoolean(FINGERPRINT_ENABLED, enabled);
    }

    /**
     * LOCK_TYPE_NUMBER or LOCK_TYPE_PATTERN, the same type numbers the input listeners pass.
     */
    public int getLockType() {
        // Before any type has been stored this returns LOCK_TYPE_NUMBER. setLockType stores
        // whatever int it is given.
        return prefs().getInt(LOCK_TYPE, LOCK_TYPE_NUMBER);
    }

    public void setLockType(int type) {
        prefs().putInt(LOCK_TYPE, type);
    }
}
