/*
 * Shared base for notification contents. It holds the payload and the notification id, and gives
 * subclasses helpers that write text, icon or background into a RemoteViews and make that view
 * visible, each skipping empty or absent input. It also gives defaults for the settings
 * NotificationSender reads when building: auto-cancel on, not ongoing, no timestamp, no delete
 * intent, maximum priority, and no default sound at night. Subclasses still supply type, data,
 * content intent and both fill methods.
 */
package app.scan.notify;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import applock.apps.privacy.secruity.cleaner.free.R;

import com.briveto.base.BaseApplication;

import java.util.Calendar;

/**
 * <p>
 * 通知栏基类,子类需要根据不同类型的通知栏修改相应的布局与内容
 */
public abstract class BaseNotificationContent<T> implements NotificationContent {


    /**
     * Set through setData by subclasses and read by their fill and intent methods, so it must be
     * set before building.
     */
    public T data; // 通知传递过来的数据
    /**
     * Stays 0 until NotificationSender.buildNotification calls setNotificationId; subclasses use
     * it as the PendingIntent request code.
     */
    public int notificationId = 0; // 通知栏的ID

    /**
     * 根据当前小时判断是否为夜间
     */
    public static boolean isNightTime() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Uses local time, so night runs from 22:00 to 07:59: 07:30 gives hour 7 and counts as
        // night, while 08:00 gives 8 and does not.
        return (hour >= 22 || hour <= 7);
    }

    @Override
    public void setNotificationId(int id) {
        notificationId = id;
    }

    /**
     * 设置通知内容
     */
    public void setMessage(RemoteViews remoteView, CharSequence msg) {
        // Empty or null text leaves the view untouched, so it keeps whatever visibility the layout
        // declares.
        if (!TextUtils.isEmpty(msg)) {
            remoteView.setTextViewText(R.id.message, msg);
            showMessage(remoteView);
        }
    }

    /**
     * 显示标题
     */
    public void showTitle(RemoteViews remoteView) {
        remoteView.setViewVisibility(R.id.title, View.VISIBLE);
    }

    /**
     * 显示背景
     */
    public void showBackground(RemoteViews remoteView) {
        remoteView.setViewVisibility(R.id.main_container, View.VISIBLE);
    }

    @Override
    public int getDefaults() {
        if (isNightTime()) {
            // At night the default sound is left out while vibration and lights stay;
            // NotificationSender applies this only when isHighPriority is true.
            return Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        } else {
            return Notification.DEFAULT_ALL;
        }
    }

    /**
     * 显示副标题
     */
    public void showSubtitle(RemoteViews remoteView) {
        remoteView.setViewVisibility(R.id.subtitle, View.VISIBLE);
    }

    @Override
    public Context getContext() {
        // Contents use the application instance as context, so building needs no activity.
        return BaseApplication.getInstance();
    }

    /**
     * 设置图标
     */
    public void setIcon(RemoteViews remoteView, Bitmap bitmap) {
        // A null bitmap keeps the layout's own icon.
        if (bitmap != null) {
            remoteView.setImageViewBitmap(R.id.icon, bitmap);
        }
    }

    /**
     * 设置副标题
     */
    public void setSubtitle(RemoteViews remoteView, CharSequence subtitle) {
        if (!TextUtils.isEmpty(subtitle)) {
            remoteView.setTextViewText(R.id.subtitle, subtitle);
            showSubtitle(remoteView);
        }
    }

    /**
     * 显示通知内容
     */
    public void showMessage(RemoteViews remoteView) {
        remoteView.setViewVisibility(R.id.message, View.VISIBLE);
    }

    /**
     * 设置标题
     */
    public void setTitle(RemoteViews remoteView, CharSequence title) {
        if (!TextUtils.isEmpty(title)) {
            remoteView.setTextViewText(R.id.title, title);
            showTitle(remoteView);
        }
    }

    /**
     * 设置背景
     */
    public void setBackground(RemoteViews remoteView, int resId) {
        // -1 means no background, so both the resource call and the visibility change are skipped.
        if (resId != -1) {
            // setInt invokes the view's setBackgroundResource method by name when the remote views
            // are applied.
            remoteView.setInt(R.id.main_container, "setBackgroundResource", resId);
            showBackground(remoteView);
        }
    }

    /**
     * 子类根据实际需要，重写次方法
     */
    @Override
    public boolean shouldShowWhen() {
        return false;
    }

    @Override
    public int getPriority() {
        return NotificationCompat.PRIORITY_MAX;
    }

    @Override
    public int getSmallIconRes() {
        return 2131624167;
    }

    @Override
    public boolean isOngoing() {
        return false;
    }

    @Override
    public boolean isHighPriority() {
        // With false, NotificationSender skips setPriority and setDefaults, so getPriority and
        // getDefaults have no effect unless a subclass overrides this.
        return false;
    }

    @Override
    public PendingIntent getDeleteIntent() {
        // NotificationSender checks for null and then sets no delete intent.
        return null;
    }

    @Override
    public boolean isAutoCancel() {
        return true;
    }

    @Override
    public int getSmallLayoutRes() {
        return 2131493128;
    }

    @Override
    public int getBigLayoutRes() {
        return 2131493127;
    }

}
