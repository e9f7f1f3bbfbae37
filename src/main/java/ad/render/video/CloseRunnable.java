/*
 * Runs on the bridge's handler after the ad calls close(): it hides the close button, sets the
 * state to hidden, then closes the host.
 */
package ad.render.video;

public class CloseRunnable implements Runnable {
    public final MraidBridge bridge;

    public CloseRunnable(MraidBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        bridge.host.setCloseButtonVisible(false);
        bridge.host.setState("hidden");
        bridge.host.close();
    }
}
