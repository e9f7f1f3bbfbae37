/*
 * Static readers for the IAB consent keys in the default shared preferences. Each call fetches the
 * preferences again, so it reflects the latest stored value. A missing key yields false, an empty
 * string, or CMPGDPRUnknown.
 */
package app.consent.iab;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ConsentValues {
    public static boolean isCmpPresent(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // An absent key counts as no CMP present.
        return sharedPref.getBoolean("IABConsent_CMPPresent", false);
    }

    public static String getConsentString(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // Empty string when no consent string has been stored.
        return sharedPref.getString("IABConsent_ConsentString", "");
    }

    public static String getPurposeConsents(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPref.getString("IABConsent_ParsedPurposeConsents", "");
    }

    public static CmpGdprStatus getSubjectToGdpr(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // An absent key defaults to "-1" and so maps to CMPGDPRUnknown; a stored string other than
        // "-1", "0" or "1" maps to null.
        return CmpGdprStatus.fromValue(sharedPref.getString("IABConsent_SubjectToGDPR", CmpGdprStatus.CMPGDPRUnknown.getValue()));
    }

    public static String getVendorConsents(Context context) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPref.getString("IABConsent_ParsedVendorConsents", "");
    }
}
