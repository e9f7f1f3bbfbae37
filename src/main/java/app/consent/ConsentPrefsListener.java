/*
 * Refreshes a single entry of the manager's consentJson whenever the matching IAB key changes in
 * the watched preferences. It re-reads the new value through ConsentValues, using the same JSON
 * keys as ConsentManager.putCmpValues.
 */
package app.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.consent.iab.ConsentValues;

import org.json.JSONException;

public class ConsentPrefsListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final ConsentManager manager;
    public final SharedPreferences prefs;
    public final Context context;

    public ConsentPrefsListener(ConsentManager manager, SharedPreferences prefs, Context context) {
        this.manager = manager;
        this.prefs = prefs;
        this.context = context;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Ignores change events from any preferences file other than the one registered, which
        // ConsentManager passes as the default preferences.
        if (!sharedPreferences.equals(prefs)) {
            return;
        }

        try {
            switch (key) {
                case "IABConsent_CMPPresent":
                    // ConsentValues reads the default preferences, the same file accepted by the
                    // check above, so the fresh value is seen.
                    manager.getJson().put("IABConsent_CMPPresent", ConsentValues.isCmpPresent(context));
                    break;
                case "IABConsent_SubjectToGDPR":
                    manager.getJson().put("IABConsent_SubjectToGDPR", ConsentValues.getSubjectToGdpr(context).getValue());
                    break;
                case "IABConsent_ConsentString":
                    manager.getJson().put("IABConsent_ConsentString", ConsentValues.getConsentString(context));
                    break;
                case "IABConsent_ParsedPurposeConsents":
                    manager.getJson().put("IABConsent_ParsedPurposeConsents", ConsentValues.getPurposeConsents(context));
                    break;
                case "IABConsent_ParsedVendorConsents":
                    manager.getJson().put("IABConsent_ParsedVendorConsents", ConsentValues.getVendorConsents(context));
                    // Keys other than these five fall through without changing consentJson.
                    break;
            }
        } catch (JSONException e) {
            Log.e("com.example.ads.consent", e.getLocalizedMessage());
        }
    }
}
