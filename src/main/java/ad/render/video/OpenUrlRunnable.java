/*
 * Carries the URL from MraidBridge.open onto the handler thread, where it is parsed into a Uri and
 * passed to the host's openUrl.
 */
package ad.render.video;

import android.net.Uri;

public class OpenUrlRunnable implements Runnable {
    public final String url;
    public final MraidBridge bridge;

    public OpenUrlRunnable(MraidBridge bridge, String url) {
        this.bridge = bridge;
        this.url = url;
    }

    @Override
    public void run() {
        bridge.host.openUrl(Uri.parse(url));
    }
}
