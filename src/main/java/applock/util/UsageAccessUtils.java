/*
 * Checks whether the usage-access settings screen exists on this device and whether this app has
 * been granted usage-stats access.
 */
package applock.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;

import java.util.List;

public class UsageAccessUtils {

  /**
   * Returns true only on API 21 or later, and only when at least one activity resolves the
   * usage-access settings intent. Earlier versions get false.
   */
  public static boolean isUsageAccessSettingAvailable(Context context){
    final Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
    List<ResolveInfo> list = null;
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ){
      list = context.getPackageManager().queryIntentActivities(intent,
          PackageManager.MATCH_DEFAULT_ONLY);
      return list.size() > 0;
    }
    return false;
  }

  /**
   * Asks AppOpsManager about the get-usage-stats op for this app's own uid and package. Only
   * MODE_ALLOWED counts, so every other mode returns false, as does any exception. Below API 21 it
   * reports true without checking.
   */
  public static boolean hasUsageStatsPermission(Context context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      try {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid, applicationInfo.packageName)
            == AppOpsManager.MODE_ALLOWED;
      } catch (Exception e) {
        e.printStackTrace();
        return false;
      }
    } else {
      return true;
    }
  }

}
