/*
 * Maps each event the controllers raise onto every older callback name of that event through
 * default methods, so a listener that overrides only an old name still hears it. Only onAdLoaded
 * has no default and must be implemented.
 */
package app.ads.core.api;

/**
 * Callbacks of an AdController. The controllers call onAdLoaded, onAdFailed, onAdShown,
 * onAdClicked and onAdClosed. Listeners written against older names of the same events override
 * one of those names instead (onAdLoadError, onAdFailedToLoad, onAdError; onAdImpression,
 * onAdOpened, onAdExposed, onAdShow; onAdClick; onAdClose): the default of each event passes it on
 * to them.
 */
public interface AdListener {

    void onAdLoaded();

    /**
     * The load ended without an ad.
     */
    default void onAdFailed() {
        // All three older failure hooks run in this order; a listener that overrides onAdFailed
        // itself without calling the default replaces all of them, so none runs.
        onAdLoadError();
        onAdFailedToLoad();
        onAdError();
    }

    default void onAdLoadError() {
    }

    default void onAdFailedToLoad() {
    }

    default void onAdError() {
    }

    /**
     * The ad is on screen.
     */
    default void onAdShown() {
        // The four older shown hooks run in turn; overriding onAdShown without the default skips
        // them all.
        onAdImpression();
        onAdOpened();
        onAdExposed();
        onAdShow();
    }

    default void onAdImpression() {
    }

    default void onAdOpened() {
    }

    default void onAdExposed() {
    }

    default void onAdShow() {
    }

    default void onAdClicked() {
        // The same pattern holds for clicks and closes: each passes to its one older name.
        onAdClick();
    }

    default void onAdClick() {
    }

    default void onAdClosed() {
        onAdClose();
    }

    default void onAdClose() {
    }
}
