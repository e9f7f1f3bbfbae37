package app.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastHelper {
    public static Toast toast;

    public static final ToastHelper instance;

    static {
        instance = new ToastHelper();
    }

    /**
     * One Toast is reused, so a new message replaces the text on screen instead of queuing. Only
     * the first caller's application context is used, so no activity is kept.
     */
    public final void show(Context context, String content) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), content, Toast.LENGTH_LONG);
        } else {
            toast.setText(content);
        }

        toast.show();
    }
}
