/*
 * Attached to each AdUnit by AdQueue.loadNext, it turns the ad's callbacks into queue steps. start
 * reports the queue's current ad as loaded. init and stop move on to the next ad while ads remain,
 * and otherwise report failure.
 */
package ads.activity;

import ad.render.AdUnit;

public class ProviderListener extends AdUnit.AdComponent {
    public final AdQueue queue;

    public ProviderListener(AdQueue queue) {
        this.queue = queue;
    }

    @Override
    public void init() {
        // Checking emptiness here, instead of letting loadNext poll null, keeps currentAd on the
        // last ad while failure is reported.
        if (AdQueue.queueOf(queue).isEmpty()) {
            if (AdQueue.listenerOf(queue) != null) AdQueue.listenerOf(queue).onFailedToLoad();
        } else {
            AdQueue.loadNextOf(queue);
        }
    }

    @Override
    public void start() {
        if (AdQueue.listenerOf(queue) != null) {
            // currentAd is the ad set by the latest loadNext, which is the one whose prepare led
            // to this callback.
            AdQueue.listenerOf(queue).onLoaded(AdQueue.currentAdOf(queue));
        }
    }

    @Override
    public void stop() {
        if (AdQueue.queueOf(queue).isEmpty()) {
            if (AdQueue.listenerOf(queue) != null) {
                AdQueue.listenerOf(queue).onFailedToLoad();
            }
        } else {
            AdQueue.loadNextOf(queue);
        }
    }
}
