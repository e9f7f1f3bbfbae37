/*
 * Opens GestureUnlockActivity in unlock mode, marked as unlocking the app itself and carrying the
 * caller's action.
 */
package lib.shared.base.util;

import android.content.Context;
import android.content.Intent;

import app.util.PrefsHelper;

import com.briveto.base.BaseApplication;
import com.module.applockmodule.ui.main.GestureUnlockActivity;

/**
 * Asks for this app's password again: opens the unlock screen when a lock is set.
 */
public class AppLock {

    public static void start(String action) {
        Context context = BaseApplication.getContext();
        // An unset flag counts as false, so with no lock set up the call returns without starting
        // anything.
        if (!PrefsHelper.getInstance(context).getBoolean(GestureUnlockActivity.KEY_APP_LOCK_STATE, false)) {
            return;
        }
        Intent intent = new Intent(context, GestureUnlockActivity.class);
        intent.setAction(action);
        // NEW_TASK lets the start succeed from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(GestureUnlockActivity.KEY_MODE, GestureUnlockActivity.MODE_UNLOCK);
        intent.putExtra(GestureUnlockActivity.KEY_IS_UNLOCK_SELF, true);
        context.startActivity(intent);
    }
}
