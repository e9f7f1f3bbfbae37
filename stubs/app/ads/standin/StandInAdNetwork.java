/*
 * The shared switch of the ad network stand-ins (AppLovin in com/applovin, Google Mobile Ads in
 * com/google/android/gms/ads, Mintegral's campaign requests): while noFill is set, each of them
 * answers every request with no fill instead of a placeholder ad.
 */
package app.ads.standin;

public final class StandInAdNetwork {

    /**
     * When true, every load answers no-fill; only tests set it. Default: fill.
     */
    public static volatile boolean noFill;

    private StandInAdNetwork() {
    }
}
