/*
 * When run, looks up the host for the holder's outer view through CustomWebView.getHost and asks
 * it to refresh.
 */
package ad.render.video;

import com.brandio.ads.ads.components.CustomWebView;

public class WebViewRefreshRunnable implements Runnable {
    public final CustomWebView.WebClient holder;

    public WebViewRefreshRunnable(CustomWebView.WebClient holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        CustomWebView.getHost(holder.outer).refresh();
    }
}
