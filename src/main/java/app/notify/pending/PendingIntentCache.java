/*
 * Static, process-wide cache of PendingIntents keyed by message id, plus helpers around
 * notification listener access. dispatch fires a cached intent once and drops it; when none is
 * cached, it launches the app by package name.
 */
package app.notify.pending;

import android.app.PendingIntent;
import android.content.Context;
import android.util.SparseArray;

import app.module.notify.util.NotificationTextExtractor;

public class PendingIntentCache {

    /**
     * append is fastest when ids arrive in increasing order; putting an id that already exists
     * replaces its intent.
     */
    public static SparseArray<PendingIntent> intents = new SparseArray<>();

    public static boolean isNotificationEnabled(Context context) {
        return NotificationTextExtractor.isNotificationListenerEnabled(context);
    }

    /**
     * Asks for access only when the listener is not enabled, passing requestCode through
     * unchanged.
     */
    public static void promptIfDisabled(Context context, int requestCode) {
        if (!isNotificationEnabled(context)) {
            NotificationTextExtractor.requestNotificationAccess(context, requestCode);
        }
    }

    public static void dispatch(Context context, int messageId, String packageName) {
        PendingIntent pendingIntent = intents.get(messageId);
        if (pendingIntent != null) {
            NotificationTextExtractor.sendPendingIntent(pendingIntent);
            // Because the entry is removed after sending, a second dispatch for the same id opens
            // the app instead.
            intents.remove(messageId);
        } else {
            NotificationTextExtractor.launchApp(context, packageName);
        }
    }

    public static void put(int id, PendingIntent pendingIntent) {
        intents.append(id,pendingIntent);
    }
}
