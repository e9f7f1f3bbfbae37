/*
 * onFailedToLoad carries no reason, so a caller learns only that no ad of the queue loaded.
 */
package ads.activity.listener;

import ad.render.AdUnit;

/**
 * Answer to AdQueue.load: the first ad of the queue that loaded, or none when all failed.
 */
public interface AdLoadListener {
    void onLoaded(AdUnit ad);

    void onFailedToLoad();
}
