/*
 * Receives the result of an ad request; on success the AdQueue is handed over for the caller to
 * load from.
 */
package ads.activity.listener;

import ads.activity.AdQueue;

/**
 * Answer to an ad request: the queue of the ads the server offered, or no ad at all.
 */
public interface SdkListener {
    void onLoaded(AdQueue queue);

    void onFailedToLoad();
}
