/*
 * Callbacks an app implements to follow one AdPlacement after loading; every method receives the
 * ad it concerns, so one listener can serve several ads.
 */
package ads.sdk.core.events;

import ad.render.AdPlacement;

/**
 * Events of one ad after it loaded.
 */
public interface AdListener {
    /** The ad was seen: once per ad. */
    void onAdImpression(AdPlacement ad);

    /** The ad's session is over (closed, collapsed or replaced by its fallback). */
    void onAdFinished(AdPlacement ad);

    void onAdClicked(AdPlacement ad);

    /** show() could not put the ad on screen. */
    void onFailedToShow(AdPlacement ad);

    /** A video ad played to its end. */
    void onAdCompleted(AdPlacement ad);
}
