/*
 * Holds a log tag and a shared message list. Also asks MoPub whether personal information may be
 * collected, logging the answer before returning it.
 */
package adapter.util;

import android.util.Log;

import com.mopub.common.MoPub;

import java.util.ArrayList;

public class AdapterTools {

    public static String TAG = "AdapterTools";

    public static ArrayList<String> loggedMessages = new ArrayList<>();

    public static boolean hasPersonalInfoConsent() {
        Log.e(TAG, "GDPR   applicatin");
        boolean canCollect = MoPub.canCollectPersonalInformation();
        Log.e(TAG, "GDPR   applicatin canCollect:" + canCollect);
        return canCollect;
    }

}
