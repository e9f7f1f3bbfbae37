// Stand-in for the IAB Open Measurement SDK: one ad's measurement session. It keeps the real
// session's states (created, started, finished) and logs what it would measure.
package com.iab.omid.library.displayio.adsession;

import android.util.Log;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class AdSession {

    static final String TAG = "OmidStandIn";

    public final AdSessionConfiguration configuration;
    public final AdSessionContext context;
    public WeakReference<View> adView;
    public final List<WeakReference<View>> obstructions = new ArrayList<>();
    public boolean started;
    public boolean finished;
    AdEvents adEvents;

    private AdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        this.configuration = configuration;
        this.context = context;
    }

    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        if (configuration == null || context == null) {
            throw new IllegalArgumentException("configuration and context are required");
        }
        return new AdSession(configuration, context);
    }

    public void registerAdView(View view) {
        if (!finished) {
            adView = new WeakReference<>(view);
        }
    }

    public void addFriendlyObstruction(View view) {
        if (!finished && view != null) {
            obstructions.add(new WeakReference<>(view));
        }
    }

    /**
     * Only sets a flag and logs in this stub; the real session starts measuring the registered ad
     * view, and nothing here ever reads adView.
     */
    public void start() {
        if (!started && !finished) {
            started = true;
            Log.i(TAG, "session start, " + context.resources.size() + " verification resources");
        }
    }

    public void finish() {
        if (!finished) {
            finished = true;
            adView = null;
            obstructions.clear();
            Log.i(TAG, "session finish");
        }
    }

    void checkRunning() {
        if (!started || finished) {
            throw new IllegalStateException("AdSession is not started or already finished");
        }
    }
}
