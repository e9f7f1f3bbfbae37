// Stand-in for the IAB Open Measurement SDK: a native video session's media events, logged while
// the session runs.
package com.iab.omid.library.displayio.adsession.video;

import android.util.Log;

import com.iab.omid.library.displayio.adsession.AdSession;
import com.iab.omid.library.displayio.adsession.Owner;

public final class VideoEvents {

    final AdSession session;

    private VideoEvents(AdSession session) {
        this.session = session;
    }

    /**
     * Needs a session whose media events are owned natively and that has not started yet.
     */
    public static VideoEvents createVideoEvents(AdSession session) {
        if (session == null) {
            throw new IllegalArgumentException("a session is required");
        }
        if (session.configuration.videoEventsOwner != Owner.NATIVE || session.started) {
            throw new IllegalStateException("video events need a native, not yet started session");
        }
        return new VideoEvents(session);
    }

    void send(String event) {
        if (!session.started || session.finished) {
            throw new IllegalStateException("AdSession is not started or already finished");
        }
        Log.i("OmidStandIn", "video event " + event);
    }

    /**
     * Accepts any values, unlike the real SDK, which rejects a duration of zero or less and a
     * volume outside 0 to 1.
     */
    public void start(float duration, float volume) {
        send("start " + duration + "s volume " + volume);
    }

    public void firstQuartile() {
        send("firstQuartile");
    }

    public void midpoint() {
        send("midpoint");
    }

    public void thirdQuartile() {
        send("thirdQuartile");
    }

    public void complete() {
        send("complete");
    }

    public void pause() {
        send("pause");
    }

    public void resume() {
        send("resume");
    }

    public void skipped() {
        send("skipped");
    }

    public void volumeChange(float volume) {
        send("volumeChange " + volume);
    }
}
