/*
 * Wraps the default SharedPreferences as a lazily created, process-wide singleton with typed get
 * and put methods, plus a shared Gson. Writes use apply, so the in-memory value changes at once
 * and the disk write happens asynchronously.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsHelper {

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile PrefsHelper prefs;
    /**
     * Created once per instance and handed out unchanged by getGson.
     */
    public com.google.gson.Gson gson;
    public SharedPreferences preferences;
    public Context context;

    public PrefsHelper(Context context) {
        this.context = context;
        gson = new com.google.gson.Gson();

        preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    /**
     * Only the first call's context is used and kept; once the instance exists, later contexts are
     * ignored.
     */
    public static PrefsHelper getInstance(Context context) {
        if (prefs == null) {
            synchronized (PrefsHelper.class) {
                if (prefs == null) {
                    prefs = new PrefsHelper(context);
                }
            }
        }
        return prefs;
    }

    public com.google.gson.Gson getGson() {
        return gson;
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Returns defValue when the key is absent; a value stored under another type makes the typed
     * getters throw ClassCastException.
     */
    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }
}
