/*
 * Base for a foreground service's notification that also acts as a broadcast receiver. Subclasses
 * supply the id, the owning service and the Notification. show posts the notification and stop
 * cancels it, unregisters this receiver and leaves the foreground state. Each of them goes through
 * the platform NotificationManager on Android O and later, and through NotificationManagerCompat
 * before that. stop does nothing unless running is true, and nothing in this class sets it to
 * true.
 */
package com.module.notifymodule.utilsother;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

/**
 * compat处理的是兼容问题
 */
public abstract  class BaseNotification extends BroadcastReceiver {

    public final NotificationManager systemNotificationManager;
    public final NotificationManagerCompat compatManager;
    public boolean running = false;

    public BaseNotification(Service context) {
        this.systemNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        this.compatManager = NotificationManagerCompat.from(context);
    }

    public void createChannel(String channelName) {
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // The channel id is the notification id as text, for example "1001" for id 1001. Low
            // importance with no sound and no badge keeps the ongoing notification quiet. Before O
            // no channel is created.
            NotificationChannel channel = new NotificationChannel(String.valueOf(notificationId()),channelName,NotificationManager.IMPORTANCE_LOW);
            channel.setShowBadge(false);
            channel.setSound(null, null);
            systemNotificationManager.createNotificationChannel(channel);
        }
    }

    public abstract int notificationId();

    public abstract Service getService();

    public abstract Notification buildNotification();

    /**
     * running is cleared first, so a second call does nothing. An IllegalArgumentException from
     * unregistering a receiver that was never registered is swallowed, and stopForeground(true)
     * still runs afterwards to remove the notification.
     */
    public void stop() {
        if (running) {
            running = false;

            try {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    systemNotificationManager.cancel(notificationId());

                }
                else {
                    compatManager.cancel(notificationId());

                }


                getService().unregisterReceiver(this);

            } catch (IllegalArgumentException e) {
                // ignore
            }

            getService().stopForeground(true);
        }
    }

    /**
     * A null notification is skipped, and any RuntimeException from posting is ignored, so a
     * failure leaves nothing shown and nothing thrown.
     */
    public void show() {
        Notification notification = buildNotification();
        if (notification != null) {

            try {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    systemNotificationManager.notify(notificationId(), notification);
                }
                else {
                    compatManager.notify(notificationId(), notification);
                }



            } catch (RuntimeException e) {
                // ignore
            }
        }
    }

}
