/*
 * Adapts a MessageCallback to UiHandler by passing its handleMessage as the handler's callback.
 */
package app.module.notify.util;

import app.util.UiHandler;

/**
 * A main-thread handler that passes each message to its callback.
 */
public class NotifyHandler extends UiHandler {

    public NotifyHandler(MessageCallback callback) {
        super(callback::handleMessage);
    }
}
