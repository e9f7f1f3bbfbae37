/*
 * Carries the URL from MraidBridge.playVideo onto the handler thread, where it is parsed into a
 * Uri and passed to the host's playVideo.
 */
package ad.render.video;

import android.net.Uri;

public class PlayVideoRunnable implements Runnable {
    public final String url;
    public final MraidBridge bridge;

    public PlayVideoRunnable(MraidBridge b, String url) {
        this.bridge = b;
        this.url = url;
    }

    @Override
    public void run() {
        bridge.host.playVideo(Uri.parse(url));
    }
}
