/*
 * Keeps two kinds of consent data. IAB CMP values from the default shared preferences are read
 * into consentJson and kept current by a ConsentPrefsListener. The app's own consent state,
 * wording, change flag and timestamp are loaded from a private preferences file. The constructor
 * fills consentJson before registering the listener, so later preference edits overwrite the
 * initial snapshot. toJson reports the state, and adds the wording and timestamp once per change
 * before clearing the changed flag.
 */
package app.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import app.consent.iab.ConsentValues;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsentManager {
    public ConsentState state;
    public String wording;
    public boolean changed;
    public long lastChangeTs;

    public JSONObject consentJson = new JSONObject();
    public SharedPreferences defaultPrefs;
    public SharedPreferences prefs;
    // SharedPreferences holds its listeners weakly, so the manager keeps this one alive.
    public ConsentPrefsListener prefsListener;

    public ConsentManager(Context context) {
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        putCmpValues(context);
        registerListener(defaultPrefs, context);

        prefs = context.getSharedPreferences("com.brandio", Context.MODE_PRIVATE);
        // A stored name that matches no constant, such as "unknown" in lower case, becomes UNKNOWN
        // through parseState.
        this.state = parseState(prefs.getString("consentState", ConsentState.UNKNOWN.name()));
        this.wording = prefs.getString("consentWordingChanged", "");
        this.lastChangeTs = prefs.getLong("consentLastChangeTs", 0);
        this.changed = prefs.getBoolean("consentChanged", false);
    }

    public JSONObject getJson() {
        return consentJson;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("state", state);
            json.put("changed", changed);
            // Wording and timestamp are sent only while a change is pending.
            if (changed) {
                json.put("wording", wording);
                json.put("lastChangedTs", lastChangeTs);

                // Cleared in memory and in preferences, so a second toJson call reports changed
                // false and omits wording until the flag is set again.
                prefs.edit().putBoolean("consentChanged", false).apply();
                changed = false;
            }

            return json;
        } catch (JSONException e) {
            // Callers receive null rather than a partial object when a put fails.
            return null;
        }
    }

    public final ConsentState parseState(String state) {
        try {
            // valueOf matches constant names exactly, including case.
            return ConsentState.valueOf(state);
        } catch (IllegalArgumentException ex) {
            return ConsentState.UNKNOWN;
        }
    }

    /**
     * Snapshots all five IAB keys at construction; afterwards ConsentPrefsListener updates them
     * one at a time.
     */
    public final void putCmpValues(Context context) {
        try {
            consentJson.put("IABConsent_CMPPresent", ConsentValues.isCmpPresent(context));
            consentJson.put("IABConsent_SubjectToGDPR", ConsentValues.getSubjectToGdpr(context).getValue());
            consentJson.put("IABConsent_ConsentString", ConsentValues.getConsentString(context));
            consentJson.put("IABConsent_ParsedPurposeConsents", ConsentValues.getPurposeConsents(context));
            consentJson.put("IABConsent_ParsedVendorConsents", ConsentValues.getVendorConsents(context));
        } catch (JSONException e) {
            Log.e("com.example.ads.consent", e.getLocalizedMessage());
        }
    }

    public final void registerListener(SharedPreferences sharedPreferences, Context context) {
        prefsListener = new ConsentPrefsListener(this, sharedPreferences, context);
        sharedPreferences.registerOnSharedPreferenceChangeListener(prefsListener);
    }
}
