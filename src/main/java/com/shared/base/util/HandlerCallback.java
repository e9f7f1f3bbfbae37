/*
 * Single-method callback to which a handler passes each Message it receives.
 */
package com.shared.base.util;

import android.os.Message;

/**
 * Receives the messages of an app.util.UiHandler.
 */
public interface HandlerCallback {
    void onMessage(Message msg);
}
