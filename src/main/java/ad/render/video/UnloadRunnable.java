/*
 * Runs after unload(): it closes the host, leaving button visibility and state unchanged.
 */
package ad.render.video;

public class UnloadRunnable implements Runnable {
    public final MraidBridge bridge;

    public UnloadRunnable(MraidBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        bridge.host.close();
    }
}
