// Stand-in for HelloDaemon's DaemonEnv (com.xdandroid:hellodaemon, not served). It holds the work
// service and its wake-up interval, and starts services so that they stay up: each one is started
// and bound, and started again when its connection is lost.
package com.xdandroid.hellodaemon;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DaemonEnv {
    static final int DEFAULT_WAKE_UP_INTERVAL = 6 * 60 * 1000;
    static final int MINIMAL_WAKE_UP_INTERVAL = 3 * 60 * 1000;

    static Context sApp;
    static Class<? extends AbsWorkService> sServiceClass;
    static int sWakeUpInterval = DEFAULT_WAKE_UP_INTERVAL;

    private static final Map<Class<? extends Service>, ServiceConnection> BOUND = new HashMap<>();
    /** Services asked for before initialize; initialize starts them. */
    private static final List<Class<? extends Service>> PENDING = new ArrayList<>();

    private DaemonEnv() {
    }

    /**
     * @param serviceClass the work service the wake-up alarm restarts
     * @param wakeUpInterval ms between wake-ups; null keeps 6 minutes, at least 3 minutes
     */
    public static void initialize(Context app, Class<? extends AbsWorkService> serviceClass,
                                  Integer wakeUpInterval) {
        List<Class<? extends Service>> pending;
        synchronized (DaemonEnv.class) {
            sApp = app.getApplicationContext() != null ? app.getApplicationContext() : app;
            sServiceClass = serviceClass;
            if (wakeUpInterval != null) {
                sWakeUpInterval = Math.max(wakeUpInterval, MINIMAL_WAKE_UP_INTERVAL);
            }
            pending = new ArrayList<>(PENDING);
            PENDING.clear();
        }
        for (Class<? extends Service> cls : pending) {
            startServiceMayBind(cls);
        }
    }

    /** Starts the service and binds to it; a lost binding starts and binds it again. */
    public static void startServiceMayBind(final Class<? extends Service> serviceClass) {
        final Context app;
        synchronized (DaemonEnv.class) {
            if (sApp == null) {
                // HelloDaemon ignores a request made before initialize, whereas this stub keeps it
                // for initialize to start.
                PENDING.add(serviceClass);
                return;
            }
            app = sApp;
        }
        final Intent intent = new Intent(app, serviceClass);
        startServiceSafely(app, intent);
        synchronized (BOUND) {
            if (BOUND.containsKey(serviceClass)) {
                return;
            }
            ServiceConnection connection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    // The service's process died; the binding stays and reconnects once the
                    // service runs again.
                    startServiceSafely(app, intent);
                }

                @Override
                public void onBindingDied(ComponentName name) {
                    synchronized (BOUND) {
                        BOUND.remove(serviceClass);
                    }
                    app.unbindService(this);
                    startServiceMayBind(serviceClass);
                }
            };
            if (app.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                BOUND.put(serviceClass, connection);
            }
        }
    }

    /** Drops the binding of a service that stops itself. */
    static void unbind(Class<? extends Service> serviceClass) {
        ServiceConnection connection;
        synchronized (BOUND) {
            connection = BOUND.remove(serviceClass);
        }
        if (connection != null) {
            sApp.unbindService(connection);
        }
    }

    static void startServiceSafely(Context app, Intent intent) {
        try {
            app.startService(intent);
        } catch (RuntimeException e) {
            // Background start limits (API 26+) or a disabled component: the alarm retries later.
        }
    }
}
