/*
 * Plain stand-in for the ad networks (AppLovin, display.io, Google Mobile Ads with MoPub, Mintegral)
 * that the app's ad factories hand their requests to. A request fills with a plain placeholder ad,
 * or answers no-fill when noFill is set. Answers and events arrive on the main looper.
 */
package app.ads.standin;

public final class StandInAdNetwork {

    /**
     * When true, every load answers no-fill (onAdFailed); tests set it. Default: fill.
     */
    public static volatile boolean noFill;

    private StandInAdNetwork() {
    }
}
