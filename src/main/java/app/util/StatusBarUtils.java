/*
 * Both forms end in the three-argument one, which darkens the color and then sets it on the
 * window.
 */
package app.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colors the status bar of an activity.
 */
public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, int color) {
        setStatusBarColor(activity, color, 0);
    }

    /**
     * alpha (0 to 255) is how much black is laid over the color: 0 keeps the color as it is, 255
     * gives black.
     */
    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        Window window = activity.getWindow();
        // A translucent status bar does not show the set color, and the window must draw the
        // system bar backgrounds for the color to appear.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(darken(color, alpha));
    }

    public static int darken(int color, int alpha) {
        if (alpha <= 0) {
            return color;
        }
        // Example: alpha 51 gives keep 0.8, so a red of 200 becomes 160. An alpha above 255 acts
        // as 255, and the color's own alpha is kept.
        float keep = 1 - Math.min(alpha, 255) / 255f;
        return Color.argb(Color.alpha(color),
                (int) (Color.red(color) * keep + 0.5f),
                (int) (Color.green(color) * keep + 0.5f),
                (int) (Color.blue(color) * keep + 0.5f));
    }
}
