// Stand-in for HelloDaemon's AbsWorkService (com.xdandroid:hellodaemon, not served). A plain
// Service that runs the subclass's work: each start (or bind) stops the work when
// shouldStopService says so, and otherwise starts it unless it is already running. While the work
// runs, an alarm restarts the work service every DaemonEnv wake-up interval; a service that is
// destroyed or removed with its task while it should keep running is started again.
package com.xdandroid.hellodaemon;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

public abstract class AbsWorkService extends Service {

    /** Whether the service should stop its work and itself; null counts as false. */
    public abstract Boolean shouldStopService(Intent intent, int flags, int startId);

    public abstract void startWork(Intent intent, int flags, int startId);

    public abstract void stopWork(Intent intent, int flags, int startId);

    /** Whether the work is running; null counts as not running. */
    public abstract Boolean isWorkRunning(Intent intent, int flags, int startId);

    public abstract IBinder onBind(Intent intent, Void alwaysNull);

    /** Called when the service is destroyed or its task is removed. */
    public abstract void onServiceKilled(Intent rootIntent);

    /** Cancels the wake-up alarm of the work service. */
    public static void cancelJobAlarmSub() {
        Context app = DaemonEnv.sApp;
        if (app == null || DaemonEnv.sServiceClass == null) {
            return;
        }
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        if (alarms != null) {
            alarms.cancel(wakeUpIntent(app));
        }
    }

    private static PendingIntent wakeUpIntent(Context app) {
        return PendingIntent.getService(app, 1, new Intent(app, DaemonEnv.sServiceClass),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private int onStart(Intent intent, int flags, int startId) {
        if (Boolean.TRUE.equals(shouldStopService(intent, flags, startId))) {
            cancelJobAlarmSub();
            stopWork(intent, flags, startId);
            // A bound service would outlive stopSelf.
            DaemonEnv.unbind(getClass());
            stopSelf();
        } else {
            if (!Boolean.TRUE.equals(isWorkRunning(intent, flags, startId))) {
                startWork(intent, flags, startId);
            }
            // HelloDaemon also starts its WatchDogService at this point; this stub relies on the
            // alarm alone.
            scheduleWakeUp();
        }
        return START_STICKY;
    }

    private void scheduleWakeUp() {
        if (DaemonEnv.sApp == null || DaemonEnv.sServiceClass == null) {
            return;
        }
        AlarmManager alarms = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (alarms != null) {
            int interval = DaemonEnv.sWakeUpInterval;
            alarms.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + interval, interval, wakeUpIntent(DaemonEnv.sApp));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return onStart(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        onStart(intent, 0, 0);
        return onBind(intent, null);
    }

    private void onEnd(Intent rootIntent) {
        onServiceKilled(rootIntent);
        if (!Boolean.TRUE.equals(shouldStopService(rootIntent, 0, 0))) {
            DaemonEnv.startServiceMayBind(getClass());
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        onEnd(rootIntent);
    }

    @Override
    public void onDestroy() {
        onEnd(null);
    }
}
