// Stand-in for the IAB Open Measurement SDK: a session's impression event, sent at most once.
package com.iab.omid.library.displayio.adsession;

import android.util.Log;

public final class AdEvents {

    final AdSession session;
    boolean impression;

    private AdEvents(AdSession session) {
        this.session = session;
    }

    public static AdEvents createAdEvents(AdSession session) {
        if (session == null) {
            throw new IllegalArgumentException("a session is required");
        }
        if (session.adEvents != null) {
            throw new IllegalStateException("AdEvents already exists for this session");
        }
        session.adEvents = new AdEvents(session);
        return session.adEvents;
    }

    public void impressionOccurred() {
        session.checkRunning();
        if (impression) {
            throw new IllegalStateException("impression already occurred");
        }
        impression = true;
        // Only logged in this stub; the real SDK passes the impression on to its measurement
        // service.
        Log.i(AdSession.TAG, "impression");
    }
}
