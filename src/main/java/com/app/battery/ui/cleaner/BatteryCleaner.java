/*
 * Takes a list of battery saver rows and asks the system to stop the background processes of each
 * row's package. The application context is kept, so the object can outlive the screen that made
 * it.
 */
package com.app.battery.ui.cleaner;

import android.app.ActivityManager;
import android.content.Context;

import com.app.battery.ui.model.AppItem;

import java.util.List;

/**
 * Stops the background processes of the apps the user selected in the battery saver.
 */
public class BatteryCleaner {

    public final Context context;
    public final List<AppItem> items;

    public BatteryCleaner(Context context, List<AppItem> items) {
        this.context = context.getApplicationContext();
        this.items = items;
    }

    public void start() {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Every row with a package is stopped, whatever its selected flag, so the caller chooses
        // the apps through the list it passes in.
        for (AppItem item : items) {
            // The summary row has no package.
            if (item.getPackageName() != null) {
                // Needs the KILL_BACKGROUND_PROCESSES permission and only ends processes the
                // system treats as background; an app in the foreground keeps running.
                activityManager.killBackgroundProcesses(item.getPackageName());
            }
        }
    }
}
