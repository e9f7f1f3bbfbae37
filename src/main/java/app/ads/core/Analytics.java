/*
 * Passes each ad event name unchanged to EventTracker.trackEvent, with no filtering, batching or
 * added data.
 */
package app.ads.core;

import app.common.EventTracker;

/**
 * Ad events (load, show, click, close per unit id) go to the app's event tracker.
 */
public class Analytics {

    public static void track(String event) {
        EventTracker.trackEvent(event);
    }
}
