/*
 * Startup hook that forces the lock database open early.
 */
package core.modules.lock.engine.startup;

import android.content.Context;

import applock.data.manager.LockManager;

/**
 * Readies the app lock when the app starts with the lock on: the lock database is opened (created
 * or upgraded) on the caller's thread, before the lock service first reads it.
 */
public class LockModuleInitializer {

    public static void init(Context context) {
        // The returned database is discarded; the call is made for the opening work, which blocks
        // the calling thread until it is done.
        LockManager.getInstance(context).getWritableDatabase();
    }
}
