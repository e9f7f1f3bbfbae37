/*
 * Contract that NotificationSender reads to build and post a notification: the content supplies
 * its type, used there as both channel id and notification id, its layouts and how to fill them,
 * its icon, its intents and its flags.
 */
package app.scan.notify;

import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

/**
 * <p>
 * 通知栏内容接口
 */
public interface NotificationContent {

    // 类型
    int getType();


    boolean isAutoCancel();

    boolean shouldShowWhen();

    /**
     * When false, NotificationSender ignores getPriority and getDefaults.
     */
    boolean isHighPriority();

    int getPriority();

    boolean isOngoing();

    // 通知传来的数据
    void setData(Object data);

    /**
     * 获取上下文
     */
    Context getContext();


    /**
     * 小布局
     */
    int getSmallLayoutRes();

    /**
     * 大布局
     */
    int getBigLayoutRes();

    /**
     * 小图标
     */
    int getSmallIconRes();

    /**
     * 填充小布局
     */
    void fillSmallView(RemoteViews remoteView);

    /**
     * 填充大布局
     */
    void fillBigView(RemoteViews remoteView);

    /**
     * 创建通知栏的intent
     */
    PendingIntent getContentIntent();

    /**
     * 创建通知栏的delete intent
     */
    PendingIntent getDeleteIntent();

    /**
     * 获取通知栏的默认的方式
     */
    int getDefaults();

    /**
     * 设置通知栏ID
     */
    void setNotificationId(int id);
}
