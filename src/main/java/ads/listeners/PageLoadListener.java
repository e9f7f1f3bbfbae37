/*
 * When the web view finishes a page, it cancels the pending load timeout if the address is a
 * well-formed web URL, then lets the presenter handle the load and the URL.
 */
package ads.listeners;

import android.util.Patterns;

import com.brandio.ads.ads.components.CustomWebView;

import java.util.regex.Pattern;

public class PageLoadListener implements CustomWebView.OnPageLoadedListener
{
    public final MraidAd presenter;

    public PageLoadListener(MraidAd presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPageLoaded(String url) {
        Pattern regex = Patterns.WEB_URL;

        // Other addresses, such as about:blank, leave the timeout scheduled.
        if (regex.matcher(url).matches())
            this.presenter.handler.removeCallbacks(this.presenter.timeoutRunnable);

        this.presenter.handlePageLoaded();
        MraidAd.handleUrl(this.presenter, url);
    }
}
