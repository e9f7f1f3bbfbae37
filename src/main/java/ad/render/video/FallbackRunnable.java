/*
 * Runs on the bridge's handler after the ad calls fallback(): it hides the close button, sets the
 * state to hidden, then has the host show its fallback.
 */
package ad.render.video;

public class FallbackRunnable implements Runnable  {
    public final MraidBridge bridge;

    public FallbackRunnable(MraidBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        bridge.host.setCloseButtonVisible(false);
        bridge.host.setState("hidden");
        bridge.host.showFallback();
    }
}
