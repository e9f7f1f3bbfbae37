/*
 * Plain stand-in for the Mintegral SDK's process-wide interactive-ad state: one request at a time.
 */
package sdk.core.base.ads.state;

public final class InteractiveState {

    public static volatile boolean loading;

    private InteractiveState() {
    }
}
