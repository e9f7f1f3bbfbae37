/*
 * Plain stand-in for the ad networks: the load and callback part shared by the placeholder ads.
 */
package app.ads.standin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.ads.core.AdConfig;
import app.ads.core.api.AdController;
import app.ads.core.api.AdListener;

public abstract class StandInAd implements AdController {

    static final String TAG = "StandInAd";

    final Context context;
    /**
     * The first unit id of the placement, or null when the placement lists none.
     */
    final String unitId;
    final Handler handler = new Handler(Looper.getMainLooper());
    AdListener listener;
    boolean loaded;

    StandInAd(Context context, String[] unitIds) {
        this.context = context;
        this.unitId = unitIds.length > 0 ? unitIds[0] : null;
    }

    /**
     * Creates the placeholder that a fill delivers.
     */
    abstract void fill();

    /**
     * The answer is posted, so it reaches the listener after the caller's own code has run.
     */
    @Override
    public void loadAd() {
        handler.post(() -> {
            if (StandInAdNetwork.noFill || unitId == null) {
                Log.d(TAG, unitId + " no fill");
                loaded = false;
                if (listener != null) {
                    listener.onAdFailed();
                }
            } else {
                Log.d(TAG, unitId + " filled");
                fill();
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    /**
     * The placeholder has a layout of its own, so the config's ids are not used.
     */
    @Override
    public void load(AdConfig adConfig) {
        loadAd();
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Pending answers are dropped and no further event reaches the listener.
     */
    @Override
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
        loaded = false;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    void postShown() {
        handler.post(() -> {
            if (listener != null) {
                listener.onAdShown();
            }
        });
    }

    void postClicked() {
        handler.post(() -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
    }

    void postClosed() {
        handler.post(() -> {
            if (listener != null) {
                listener.onAdClosed();
            }
        });
    }
}
