/*
 * Carries the orientation properties string from MraidBridge onto the handler thread and passes it
 * unchanged to the host.
 */
package ad.render.video;

public class SetOrientationRunnable implements Runnable {
    public final MraidBridge bridge;
    public final String properties;

    public SetOrientationRunnable(MraidBridge b, String properties) {
        this.bridge = b;
        this.properties = properties;
    }

    @Override
    public void run() {
        bridge.host.setOrientationProperties(properties);
    }
}
