/*
 * Converts dp and sp values to whole pixels, and reads the status bar height.
 */
package app.common;

import android.content.Context;

import java.lang.reflect.Field;

public class DimensionUtils {
    public DimensionUtils() {
    }

    public static int dpToPx(Context context, float dpValue) {
        float density = context.getApplicationContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10dp at
        // density 2.75 gives 27.5 + 0.5, which is 28 px.
        return (int)(dpValue * density + 0.5F);
    }

    public static int spToPx(Context context, float spValue) {
        float scaledDensity = context.getApplicationContext().getResources().getDisplayMetrics().scaledDensity;
        return (int)(spValue * scaledDensity + 0.5F);
    }

    public static int getStatusBarHeight(Context context) {
        try {
            // Reads the hidden framework dimension resource via reflection
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The field holds a resource id, which getDimensionPixelSize turns into pixels; any
            // reflection failure returns -1.
            int x = Integer.parseInt(field.get(obj).toString());
            return context.getApplicationContext().getResources()
                    .getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
}
