/*
 * Two static helpers on the given context: one starts the home launcher and one shows a short
 * toast.
 */
package com.common.module.util.app;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Leaving the app, and short notices.
 */
public class AppUtils {

    /**
     * Leaves the app for the home screen; the caller finishes its own screens.
     */
    public static void exitApp(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        // Needed because the context may not be an activity, and an activity start from such a
        // context without a new task fails.
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(home);
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
