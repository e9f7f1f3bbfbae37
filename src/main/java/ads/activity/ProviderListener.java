package ads.activity;

import ad.render.AdUnit;

/**
 * Ties one ad's lifecycle back to its queue. Init and stop move on to the next ad, or report
 * failure once the queue is empty.
 */
public class ProviderListener extends AdUnit.AdComponent {
    public final AdQueue provider;

    public ProviderListener(AdQueue provider) {
        this.provider = provider;
    }

    @Override
    public void init() {
        if (AdQueue.queueOf(provider).isEmpty()) {
            if (AdQueue.listenerOf(provider) != null) AdQueue.listenerOf(provider).onFailedToLoad();
        } else {
            AdQueue.loadNextOf(provider);
        }
    }

    @Override
    public void start() {
        if (AdQueue.listenerOf(provider) != null) {
            AdQueue.listenerOf(provider).onLoaded(AdQueue.currentAdOf(provider));
        }
    }

    @Override
    public void stop() {
        if (AdQueue.queueOf(provider).isEmpty()) {
            if (AdQueue.listenerOf(provider) != null) {
                AdQueue.listenerOf(provider).onFailedToLoad();
            }
        } else {
            AdQueue.loadNextOf(provider);
        }
    }
}
