/*
 * Shows a long toast at the bottom of the screen with a custom layout sized to the screen width.
 * The toast is kept in a static field so that cancelPermissionToast can dismiss the most recent
 * one.
 */
package applock.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import ui.badge.util.DisplayUtils;
import app.util.ActivityUtils;

import com.module.applockmodule.R;

public class PermissionToast {

  public static Toast toast;

  public static void showPermissionToast(Activity context) {
    toast = new Toast(context);
    toast.setGravity(Gravity.BOTTOM, 0, 0);
    LayoutInflater inflate = LayoutInflater.from(context);
    View v = inflate.inflate(R.layout.layout_permission_bottom, null);
    View imgBgRain = v.findViewById(R.id.imgBgRain);
    int screenWidth = DisplayUtils.getScreenWidth(context);
    // The image spans the screen width minus 20dp, and its height is 34% of the screen width, e.g.
    // 1080px wide gives 367px tall.
    imgBgRain.getLayoutParams().width = screenWidth - DisplayUtils.dpToPx(context, 20f);
    imgBgRain.getLayoutParams().height = (int) (screenWidth * 0.34f);
    toast.setView(v);
    toast.setMargin(0, 0);
    toast.setDuration(Toast.LENGTH_LONG);
    // The toast is built either way, but it is shown only while the activity is still alive.
    if (ActivityUtils.isActivityAlive(context)) {
      toast.show();
    }
  }

  public static void cancelPermissionToast() {
    if (toast != null) {
      toast.cancel();
    }
  }
}
