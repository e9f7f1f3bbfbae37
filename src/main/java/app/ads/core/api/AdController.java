/*
 * Declares the life of one network's ad placement: set a listener, load, check isLoaded, show,
 * then destroy when done. onResume and onPause carry the host screen's lifecycle to the ad. The
 * interface keeps no state itself; each controller holds its own.
 */
package app.ads.core.api;

import android.view.ViewGroup;

import app.ads.core.AdConfig;

/**
 * One ad placement of one network: load it, ask whether it is loaded, show it, and release it.
 * Results and events go to the AdListener set with setListener.
 */
public interface AdController {

    void destroy();

    boolean isLoaded();

    /**
     * Takes no AdConfig, unlike load, which passes the native layout and view ids.
     */
    void loadAd();

    /**
     * Loads with the layout and view ids of a native ad; full-screen ads may ignore them.
     */
    void load(AdConfig adConfig);

    /**
     * Shows a loaded ad: a native or banner ad goes into the container, a full-screen ad ignores
     * it (callers pass null).
     */
    void show(ViewGroup container);

    void setListener(AdListener listener);

    void onResume();

    void onPause();
}
