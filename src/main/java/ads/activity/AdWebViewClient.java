package ads.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.RequiresApi;

import com.brandio.ads.DioGenericActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdWebViewClient extends WebViewClient
{
    public final DioGenericActivity activity;
    public final ProgressBar progressBar;
    public Handler handler = new Handler();
    /**
     * Keeping one instance lets removeCallbacks cancel a hide that postDelayed already queued.
     */
    public Runnable hideProgressRunnable = new HideProgressRunnable(this);
    /**
     * Bumped by handleUrl for each new market URL and by onPageStarted for loads whose hit-test
     * type is UNKNOWN_TYPE.
     */
    public int redirectCount = 0;
    public long lastRedirectTime = System.currentTimeMillis();
    /**
     * Each entry is {"url", "redirTime"}, where redirTime is the time since the previous entry,
     * measured from lastRedirectTime.
     */
    public JSONArray redirects = new JSONArray();
    public boolean marketPending = false, leftApp = false;
    public String currentUrl = null;
    public String lastPageUrl = null;

    public AdWebViewClient(DioGenericActivity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }


    /**
     * Returns true only when a market URL was handed to another activity; false lets the WebView
     * load the URL itself.
     */
    public final boolean handleUrl(WebView view, String url) {
        if (url != null) {
            // Play Store web links are rewritten to market:// URIs
            if (url.matches(".*://play.google.com.*")) {
                url = url.replaceFirst(".*://play.google.com/.*/details", "market://details");
            }

            // Set for every non-null URL, so onPageFinished only reacts to the page most recently
            // passed through here.
            this.currentUrl = url;
            if (url.startsWith("market://")) {
                // Cancels a delayed hide from onPageFinished so it cannot run while the hand-off
                // is in progress.
                this.handler.removeCallbacks(this.hideProgressRunnable);

                try {
                    this.leftApp = true;
                    this.lastPageUrl = url;
                    this.marketPending = true;
                    // With no recorded page yet, index -1 throws JSONException, the catch returns
                    // false and the WebView loads the URL itself.
                    JSONObject lastRedir = this.redirects.getJSONObject(this.redirects.length() - 1);
                    // Skips adding an entry when the last recorded URL is already this one, so a
                    // repeat does not count twice.
                    if (!lastRedir.getString("url").equals(url)) {
                        ++this.redirectCount;
                        long redirTime = System.currentTimeMillis();
                        this.redirects.put((new JSONObject()).put("url", url).put("redirTime", redirTime - this.lastRedirectTime));
                        this.lastRedirectTime = redirTime;
                    }

                    this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    this.activity.finish();
                    // Posted rather than run directly, so the hide runs on the next turn of the
                    // Handler's loop.
                    this.handler.post(this.hideProgressRunnable);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        }

        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (!this.leftApp) {
            // Skipped once leftApp is set, so loads after a market hand-off are not recorded.
            WebView.HitTestResult result = view.getHitTestResult();
            // Counts only loads whose hit-test type is UNKNOWN_TYPE.
            if (result != null && result.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                ++this.redirectCount;
            }

            // Stored so onPageFinished can tell when the started page is the one that finished.
            this.activity.startedUrl = url;
            long redirTime = System.currentTimeMillis();

            try {
                this.redirects.put((new JSONObject()).put("url", url).put("redirTime", redirTime - this.lastRedirectTime));
            } catch (JSONException ignored) {
            }

            this.lastRedirectTime = redirTime;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Also skipped once leftApp is set.
        if (!this.leftApp) {
            // A null currentUrl means no URL has been through handleUrl yet, so any finished page
            // is accepted.
            if (this.currentUrl == null || this.currentUrl.equals(url)) {
                WebView.HitTestResult result = view.getHitTestResult();
                if (result != null && result.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                    this.lastPageUrl = url;
                    boolean isMarket = url.matches(".*://play.google.com.*") || url.startsWith("market://");
                    // appId is used inside a regex, so marketPending is true only for a store URL
                    // whose text contains it.
                    this.marketPending = isMarket && url.matches(".*" + this.activity.appId + ".*");
                    if (url.equals(this.activity.startedUrl)) {
                        // The 1.5 s delay only applies when the finished URL is the last one
                        // started, not an intermediate redirect.
                        this.handler.postDelayed(this.hideProgressRunnable, 1500L);
                    }

                }
            }
        }
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {

    }

    /**
     * Before API 21 the WebView calls this string form; both overloads lead to the same handleUrl
     * logic.
     */
    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return this.handleUrl(view, url);
    }

    @Override
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // On API 21 and up the request's URI is turned into a string and handled as above.
        return this.handleUrl(view, request.getUrl().toString());
    }
}
