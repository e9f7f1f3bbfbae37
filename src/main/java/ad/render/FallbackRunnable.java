/*
 * Hides the close button, marks the ad "hidden" and then shows its fallback, in that order, each
 * time the overlay runs it.
 */
package ad.render;

/**
 * The overlay's fallback for an MRAID interstitial: the same steps as the MRAID bridge's fallback,
 * run straight on the ad.
 */
public class FallbackRunnable implements Runnable {
    public final InterstitialFactory.MraidHtmlAd ad;

    public FallbackRunnable(InterstitialFactory.MraidHtmlAd ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        ad.setCloseButtonVisible(false);
        ad.setState("hidden");
        ad.showFallback();
    }
}
