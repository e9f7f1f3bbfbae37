/*
 * Builds an explicit Intent for the given service class against BaseApplication's context and
 * starts it, so callers need neither a context nor an Intent of their own.
 */
package lib.service.launcher;

import android.content.Intent;

import com.briveto.base.BaseApplication;

/**
 * Starts the app's services from code that holds no context.
 */
public class ServiceLauncher {

    /**
     * A start the system refuses (a background start limit) is dropped.
     */
    public static void start(Class<?> serviceClass) {
        try {
            BaseApplication.getContext().startService(new Intent(BaseApplication.getContext(), serviceClass));
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
