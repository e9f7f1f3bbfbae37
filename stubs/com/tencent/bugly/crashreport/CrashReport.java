// Stand-in for Tencent Bugly's CrashReport (crash reporting service, not used here): crashes are
// left to the platform; initialisation is only logged.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    private static final String TAG = "CrashReport";

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i(TAG, "crash reporting not sent (app id " + appId + ", debug " + isDebug + ")");
    }
}
