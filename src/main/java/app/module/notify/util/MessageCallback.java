/*
 * Defines the callback that NotifyHandler hands every message to.
 */
package app.module.notify.util;

import android.os.Message;

/**
 * Receives the messages of a NotifyHandler.
 */
public interface MessageCallback {
    void handleMessage(Message msg);
}
