/*
 * Static helpers for pixel sizes and theme colours.
 */
package ui.badge.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.WindowManager;

public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        // Returns the default display's width in pixels as reported by getSize.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);

        return size.x;
    }

    public static int getAttrColor(Context context,int id) {
        TypedValue typedValue = new TypedValue();
        TypedArray arr = context.obtainStyledAttributes(typedValue.data,
                new int[] { id });
        // Gives 0 when the attribute does not resolve, and the array is recycled right after, so
        // it is not read again.
        int color = arr.getColor(0, 0);
        arr.recycle();
        return color;
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 4 dp at density 1.5 gives 6 px, and 12 dp at 2.75 gives 33
        // px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
