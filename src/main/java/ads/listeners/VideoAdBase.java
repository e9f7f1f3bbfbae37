package ads.listeners;

import ad.render.AdUnit;
import ad.render.video.VideoAd;

import org.json.JSONObject;

/**
 * Holds the player that VideoPlayerListener resets and re-sources.
 */
public abstract class VideoAdBase extends AdUnit {

    public VideoAd player;

    public VideoAdBase(String placementId, JSONObject params, JSONObject cachedContext) {
        super(placementId, params, cachedContext);
    }


}
