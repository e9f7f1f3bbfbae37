/*
 * Notification content for a package flagged as dangerous. The payload is a package name, used to
 * load that app's icon and label into both layouts, which get the same icon, background, subtitle,
 * message and title. Tapping sends a broadcast that carries the package name.
 */
package app.scan.notify;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import core.scan.util.PackageUtils;

import module.common.util.BitmapUtils;

/**
 * <p>
 * 危险病毒的通知栏，当发现病毒APP时，发送此类型的通知
 */
public class VirusDangerNotification extends BaseNotificationContent<String> {

    public VirusDangerNotification() {
    }

    /**
     * 创建Intent
     * @param pkg 对应病毒APp的包名
     */
    public static Intent buildIntent(String pkg) {
        Intent it = new Intent("applock.apps.privacy.secruity.cleaner.free.ACTION_VIRUS_DANGER_CLICK");
        // The package name goes in both the ActionData extra and the intent data.
        it.putExtra("ActionData", pkg);
        // The receivers' filters take only package: data.
        it.setData(Uri.parse("package:" + pkg));

        return it;
    }

    @Override
    public void fillBigView(RemoteViews remoteView) {
        // Icon
        setIcon(remoteView, BitmapUtils.toBitmap(PackageUtils.getIcon(getContext(), data)));
        // 背景
        setBackground(remoteView, 2131624220);
        // 副标题
        setSubtitle(remoteView, getContext().getString(2131821163,
                PackageUtils.getLabel(getContext(), data)));
        // 内容
        setMessage(remoteView, getContext().getString(2131821162));
        // 标题
        setTitle(remoteView, getContext().getString(2131821112));
    }

    @Override
    public PendingIntent getContentIntent() {
        // The click goes to a broadcast receiver, not an activity; the notification id is the
        // request code, and FLAG_CANCEL_CURRENT cancels an older pending intent for that id.
        return PendingIntent.getBroadcast(getContext(), notificationId, buildIntent(data),
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public void fillSmallView(RemoteViews remoteView) {
        // Same content as fillBigView; data must already hold a package name.
        setIcon(remoteView, BitmapUtils.toBitmap(PackageUtils.getIcon(getContext(), data)));
        // 背景
        setBackground(remoteView, 2131624220);
        // 副标题
        setSubtitle(remoteView, getContext().getString(2131821163,
                PackageUtils.getLabel(getContext(), data)));
        // 内容
        setMessage(remoteView, getContext().getString(2131821162));
        setTitle(remoteView, getContext().getString(2131821112));
    }

    @Override
    public void setData(Object data) {
        this.data = (String) data;
    }

    @Override
    public int getType() {
        // The factory also maps 100001 to this class, but this value is the one NotificationSender
        // uses as channel and notification id.
        return 500001;
    }
}
