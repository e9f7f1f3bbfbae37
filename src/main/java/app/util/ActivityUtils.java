/*
 * One null-safe test of whether an activity can still take UI work.
 */
package app.util;

import android.app.Activity;

/**
 * Activity state checks.
 */
public class ActivityUtils {

    /** Neither finishing nor destroyed. */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
