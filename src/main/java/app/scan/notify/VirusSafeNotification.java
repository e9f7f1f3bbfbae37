/*
 * Notification content for a package found clean. The payload is a package name, used to load that
 * app's icon and label into both layouts, which are filled identically. Tapping sends a broadcast
 * that carries the package name.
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
 * 安全病毒的通知栏，当没有发现病毒APP时，发送此类型的通知
 */
public class VirusSafeNotification extends BaseNotificationContent<String> {

    public VirusSafeNotification() {
    }

    /**
     * 创建Intent
     * @param pkg 对应病毒APp的包名
     */
    public static Intent buildIntent(String pkg) {
        Intent it = new Intent("applock.apps.privacy.secruity.cleaner.free.ACTION_VIRUS_SAFE_CLICK");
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
        setBackground(remoteView, 2131624221);
        // 副标题
        setSubtitle(remoteView, getContext().getString(2131821165,
                PackageUtils.getLabel(getContext(), data)));
        // 内容
        setMessage(remoteView, getContext().getString(2131821164));
        // 标题
        setTitle(remoteView, getContext().getString(2131821067));
    }

    @Override
    public PendingIntent getContentIntent() {
        // The click goes to a broadcast receiver; the notification id is the request code, and
        // FLAG_CANCEL_CURRENT cancels an older pending intent for that id.
        return PendingIntent.getBroadcast(getContext(), notificationId, buildIntent(data),
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public void fillSmallView(RemoteViews remoteView) {
        // Icon
        setIcon(remoteView, BitmapUtils.toBitmap(PackageUtils.getIcon(getContext(), data)));
        // 背景
        setBackground(remoteView, 2131624221);
        // 副标题
        setSubtitle(remoteView, getContext().getString(2131821165,
                PackageUtils.getLabel(getContext(), data)));
        // 内容
        setMessage(remoteView, getContext().getString(2131821164));
        // 标题
        setTitle(remoteView, getContext().getString(2131821067));
    }

    @Override
    public void setData(Object data) {
        // A non-String payload fails here with ClassCastException.
        this.data = (String) data;
    }

    @Override
    public int getType() {
        // The factory maps both 100002 and 600001 here; this value, not the factory argument,
        // becomes the channel and notification id.
        return 600001;
    }

}
