/*
 * Turns four broadcasts into actions. The danger click opens VirusScanActivity, and the safe click
 * launches the package named in the ActionData extra. Package added or removed becomes an
 * AppSelection event on EventBus with selected set to true or false, and both services scan only
 * the selected ones.
 */
package applock.apps.privacy.secruity.cleaner.free.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import app.data.model.AppSelection;

import app.core.base.event.EventBus;
import app.common.ActivityStarter;
import com.shared.app.Constants;

import com.briveto.virusmodule.VirusScanActivity;

/**
 * 实时扫描接收器
 */

public class RealTimeScanReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(Constants.TAG, "[RealTimeScanReceiver] onReceive");
        // Any exception, including a failed activity start, is printed and swallowed so that the
        // broadcast completes.
        try {
            if (TextUtils.equals(intent.getAction(), "applock.apps.privacy.secruity.cleaner.free.ACTION_VIRUS_DANGER_CLICK")) {
                ActivityStarter.startActivity(context, VirusScanActivity.class);
            } else if (TextUtils.equals(intent.getAction(), "applock.apps.privacy.secruity.cleaner.free.ACTION_VIRUS_SAFE_CLICK")) {
                launchApp(context, intent.getStringExtra("ActionData"));
            } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_ADDED)) {
                // getDataString() returns the package: URI as text, for example
                // "package:com.example.app", and that whole string becomes the label.
                String appInfo = intent.getDataString();
                Log.d(Constants.TAG, "安装了" + appInfo + "包名的程序");
                AppSelection event = new AppSelection();
                event.setSelected(true);
                event.setLabel(appInfo);
                EventBus.post(event);
            } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_REMOVED)) {
                String appInfo = intent.getDataString();
                Log.d(Constants.TAG, "卸载了" + appInfo + "包名的程序");
                AppSelection event = new AppSelection();
                event.setSelected(false);
                event.setLabel(appInfo);
                EventBus.post(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /** 启动app */
    public static void launchApp(Context context, String pkgName) {
        // getLaunchIntentForPackage() returns null for a package without a launcher activity, and
        // then nothing starts; NEW_TASK is needed because the context may not be an activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
        if (intent != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
