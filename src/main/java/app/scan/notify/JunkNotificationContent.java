/*
 * Notification content for the junk-clean prompt: the payload is an HTML string shown in both
 * layouts, and tapping opens CleanActivity.
 */
package app.scan.notify;

import android.app.PendingIntent;
import android.content.Intent;
import android.text.Html;
import android.widget.RemoteViews;

import applock.apps.privacy.secruity.cleaner.free.R;

import com.module.clean.ui.main.CleanActivity;

public class JunkNotificationContent extends BaseNotificationContent<String> {

    public JunkNotificationContent() {

    }

    @Override
    public void fillSmallView(RemoteViews remoteView) {
        // data is parsed as HTML, so markup in the message text is rendered as styling.
        remoteView.setTextViewText(R.id.text, Html.fromHtml(data));
    }

    @Override
    public void fillBigView(RemoteViews remoteView) {
        remoteView.setTextViewText(R.id.text, Html.fromHtml(data));
    }

    @Override
    public PendingIntent getContentIntent() {
        Intent intent = new Intent(getContext(), CleanActivity.class);
        // The notification id is the request code, and FLAG_CANCEL_CURRENT cancels an earlier
        // pending intent with that id before creating the new one.
        return PendingIntent.getActivity(getContext(), notificationId, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    @Override
    public void setData(Object data) {
        this.data = (String) data;
    }

    @Override
    public int getType() {

        return 100003;
    }

    @Override
    public int getSmallLayoutRes() {
        // Small and big views share one layout, so both fill methods write the same text.
        return 2131493061;
    }

    @Override
    public int getBigLayoutRes() {
        return 2131493061;
    }
}
