/*
 * Marks the ad loaded when its page is ready, unless the ad is expanded or the signal follows a
 * script reload.
 */
package ads.listeners;

import com.brandio.ads.ads.components.CustomWebView;

public class PageReadyListener implements CustomWebView.OnPageReadyListener
{
    public final MraidAd presenter;

    public PageReadyListener(MraidAd presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPageReady() {
        if (!this.presenter.isExpanded && !this.presenter.jsReloaded)
            this.presenter.markLoaded();

        // The reload flag covers one ready signal, so the next signal can mark the ad loaded.
        if (this.presenter.jsReloaded)
            this.presenter.jsReloaded = false;
    }
}
