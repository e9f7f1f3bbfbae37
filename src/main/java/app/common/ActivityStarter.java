/*
 * Starts an activity of a given class with an explicit intent, from either an activity or any
 * other context.
 */
package app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ActivityStarter {

    public static void startActivity(Activity activity,
                                     Class<? extends Activity> cls) {
        Intent intent = new Intent(activity, cls);
        activity.startActivity(intent);
    }

    public static void startActivity(Context context,
                                     Class<? extends Activity> cls) {
        Intent intent = new Intent(context, cls);
        // A context that is not an activity has no task to start into, so Android requires the
        // new-task flag there and refuses the start without it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
