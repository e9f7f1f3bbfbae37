/*
 * Static checks that tell an MRAID ad what the device allows: calendar inserts, location and
 * storage write permission, and hardware-accelerated drawing of a view. The permission checks log
 * any exception under a fixed tag and then return false.
 */
package ad.render.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

public class AdUtils {
    /**
     * True when at least one installed activity accepts an insert intent for a calendar event
     * item.
     */
    public static boolean isCalendarSupported(Context c) {
        Intent calendarIntent = new Intent(Intent.ACTION_INSERT)
                .setType("vnd.android.cursor.item/event");
        return canHandleIntent(c, calendarIntent);

    }

    public static boolean hasLocationPermission(Context c) {
        try {
            return ContextCompat.checkSelfPermission(c, android.Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            Log.e("com.brandio.mraid", e.getLocalizedMessage(), e);
        }

        return false;
    }

    /**
     * Returns false without checking the permission when external storage is not mounted.
     */
    public static boolean hasStoragePermission(Context c) {
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                return ContextCompat.checkSelfPermission(c,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED;
            }
        } catch (Exception e) {
            Log.e("com.brandio.mraid", e.getLocalizedMessage(), e);
        }

        return false;
    }

    public static boolean canHandleIntent(@NonNull Context context, @NonNull Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * Walks from the view up through its parents and returns false as soon as one is not hardware
     * accelerated or uses a software layer. At the top, where the parent is no longer a View, the
     * window's FLAG_HARDWARE_ACCELERATED bit decides; without a window the answer is false. Below
     * API 11 the answer is always false.
     */
    public static boolean isWindowHardwareAccelerated(@NonNull Activity activity, @NonNull View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            View current = view;
            while (current.isHardwareAccelerated()) {
                if (hasFlag(current.getLayerType(), View.LAYER_TYPE_SOFTWARE)) {
                    return false;
                }

                if (!(current.getParent() instanceof View)) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        return hasFlag(window.getAttributes().flags,
                                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
                    } else {
                        return false;
                    }
                }
                current = (View) current.getParent();
            }
        }
        return false;
    }

    /**
     * True when any bit of flag is set in flags; for example, flags 0b0110 and flag 0b0100 give
     * true.
     */
    public static boolean hasFlag(int flags, int flag) {
        return (flags & flag) != 0;
    }
}
