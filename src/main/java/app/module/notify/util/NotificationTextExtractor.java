/*
 * Gathers static helpers for the notification cleaner. They check and request the system's
 * notification listener access, replay a notification's content intent, and launch an app by
 * package. They also collect a notification's display texts into a list that always has at least
 * two entries. Failures in the intent helpers are logged and reported through return values rather
 * than thrown.
 */
package app.module.notify.util;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Notification access and the texts of a notification.
 */
public class NotificationTextExtractor {

    private static final String TAG = "NotificationText";

    /**
     * Whether the user has granted this app notification access (the system's list of enabled
     * notification listeners names it).
     */
    public static boolean isNotificationListenerEnabled(Context context) {
        // The check is by package, so any listener service this package declares counts as
        // enabled.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /**
     * Opens the system's notification access page; an Activity gets the result as requestCode.
     */
    public static void requestNotificationAccess(Context context, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        // Only an Activity can receive a result. From any other context the page opens in a new
        // task, and the request code is not used.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // Starting an activity from a context that is not an activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** Replays a notification's content intent; false when its app has cancelled it. */
    public static boolean sendPendingIntent(PendingIntent pendingIntent) {
        try {
            // send() throws CanceledException when the intent can no longer be sent. Callers get
            // false instead of an exception.
            pendingIntent.send();
            return true;
        } catch (PendingIntent.CanceledException e) {
            Log.w(TAG, "pending intent cancelled", e);
            return false;
        }
    }

    /** Opens the app's launcher activity, if it has one. */
    public static void launchApp(Context context, String packageName) {
        // This returns null when the package has no launcher activity or is not installed.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            Log.w(TAG, "no launcher activity in " + packageName);
            return;
        }
        // The context may be a service or the application, which needs a new task to start an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The notification's texts: its big title, its lines, summary and ticker, in that order. The
     * list always holds at least two entries (a title and a text, empty when there is none).
     */
    public static List<String> extract(Notification notification) {
        // Texts are gathered in order. For example, a big title "Mail", lines "a" and "b", and no
        // summary or ticker give ["Mail", "a", "b"]. A notification with none of these gives ["",
        // ""].
        List<String> texts = new ArrayList<>();
        Bundle extras = notification.extras;
        // When extras is null, only the ticker text is considered.
        if (extras != null) {
            add(texts, extras.getCharSequence(Notification.EXTRA_TITLE_BIG));
            CharSequence[] lines = extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
            if (lines != null) {
                for (CharSequence line : lines) {
                    add(texts, line);
                }
            }
            add(texts, extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT));
        }
        add(texts, notification.tickerText);
        // Padding lets callers read indexes 0 and 1 without a size check. The first entry is
        // whichever text was found first.
        while (texts.size() < 2) {
            texts.add("");
        }
        return texts;
    }

    private static void add(List<String> texts, CharSequence text) {
        // Null and empty texts are skipped, so missing fields add no blank entries. toString keeps
        // only the plain characters.
        if (!TextUtils.isEmpty(text)) {
            texts.add(text.toString());
        }
    }
}
