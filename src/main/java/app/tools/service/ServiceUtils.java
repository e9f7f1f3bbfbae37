/*
 * Sends a start intent for the given service class through the application context held by
 * BaseApplication.
 */
package app.tools.service;

import android.app.Service;
import android.content.Intent;

import com.briveto.base.BaseApplication;

/**
 * Starts the app's services from code that has no Context of its own.
 */
public class ServiceUtils {

    public static void startService(Class<? extends Service> serviceClass) {
        BaseApplication.getContext().startService(new Intent(BaseApplication.getContext(), serviceClass));
    }
}
