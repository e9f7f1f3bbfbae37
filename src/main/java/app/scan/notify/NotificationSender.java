/*
 * Builds and posts a notification from a NotificationContent. It fills small and big RemoteViews
 * from the content's layouts, copies the content's intents and flags into a
 * NotificationCompat.Builder, and posts under the content's type. Callers set data with setData,
 * then call show. Nothing is posted while the app's configuration is landscape, and on API O and
 * later a channel keyed by the type is created before each post.
 */
package app.scan.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.briveto.base.BaseApplication;

/**
 * <p>
 * 通知栏发送者
 */
public class NotificationSender {
    public NotificationContent content;
    public NotificationManagerCompat notificationManager;

    public NotificationSender(NotificationContent content) {
        this.content = content;
        notificationManager = NotificationManagerCompat.from(this.content.getContext());
    }

    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    /**
     * 通知
     */
    public void notifyNotification(int notificationId) {
        // In landscape the notification is dropped, not deferred.
        if (Configuration.ORIENTATION_LANDSCAPE == getOrientation(BaseApplication.getInstance())) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Android 8.0 必须设置该属性
            NotificationChannel channel = new NotificationChannel(String.valueOf(content.getType()),
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            // The channel id is the content type as text, e.g. "100003" for junk, the same id the
            // builder below uses.
            notificationManager.createNotificationChannel(channel);
        }

        // The type also serves as the notification id, so a new notification of the same type
        // replaces the one already shown.
        notificationManager.notify(notificationId, buildNotification(content.getType()));
    }

    /**
     * 构建通知
     */
    public final Notification buildNotification(int notificationId) {
        // The id is set before any intent is built, because contents use it as the PendingIntent
        // request code.
        content.setNotificationId(notificationId);
        RemoteViews remoteViews = new RemoteViews(content.getContext().getPackageName(), content.getSmallLayoutRes());
        // Fill methods read the content's data, so setData must come before this.
        content.fillSmallView(remoteViews);
        RemoteViews bigView = new RemoteViews(content.getContext().getPackageName(), content.getBigLayoutRes());
        content.fillBigView(bigView);
        PendingIntent intent = content.getContentIntent();
        PendingIntent deleteIntent = content.getDeleteIntent();
        Context context = content.getContext();
        boolean ongoing = content.isOngoing();
        int smallIcon = content.getSmallIconRes();
        boolean autoCancel = content.isAutoCancel();
        boolean showWhen = content.shouldShowWhen();
        boolean highPriority = content.isHighPriority();
        int priority = content.getPriority();
        int defaults = content.getDefaults();

        //初始化Builder
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, String.valueOf(content.getType()));
        builder.setSmallIcon(smallIcon)
                .setContentIntent(intent)
                .setCustomBigContentView(bigView)
                .setCustomContentView(remoteViews)
                .setAutoCancel(autoCancel)
                .setOngoing(ongoing)
                .setShowWhen(showWhen);
        // Priority and defaults are applied only for high-priority content; otherwise the
        // builder's own defaults stand.
        if (highPriority) {
            builder.setPriority(priority)
                    .setDefaults(defaults);
        }
        if (null != deleteIntent) {
            builder.setDeleteIntent(deleteIntent);
        }
        return builder.build();
    }

    public void show() {
        notifyNotification(content.getType());
    }

    public NotificationSender setData(Object data) {
        content.setData(data);
        // Returns this so calls chain, e.g.
        // NotificationFactory.create(100003).setData(text).show().
        return this;
    }
}
