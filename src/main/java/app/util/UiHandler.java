/*
 * The callback is fixed at construction, and a null one drops every message.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.shared.base.util.HandlerCallback;

/**
 * A Handler on the main thread that passes each message to its callback.
 */
public class UiHandler extends Handler {

    public final HandlerCallback callback;

    public UiHandler(HandlerCallback callback) {
        // The main looper makes handleMessage run on the UI thread, whatever thread builds this
        // handler.
        super(Looper.getMainLooper());
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (callback != null) {
            callback.onMessage(msg);
        }
    }
}
