/*
 * Called when the user confirms leaving; it hands the context to AppUtils.exitApp.
 */
package lib.common.feature.helper.exit;

import android.content.Context;

import com.common.module.util.app.AppUtils;

/**
 * What confirming the exit prompt does: the app is left, as when every feature has been used.
 */
public class ExitHelper {

    public static void onExitConfirmed(Context context) {
        AppUtils.exitApp(context);
    }
}
