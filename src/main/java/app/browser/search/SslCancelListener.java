/*
 * Handles Cancel in the SSL warning by refusing the connection through the SslErrorHandler. The
 * static cancel is shared with SslDialogKeyListener so that Back and Cancel behave alike.
 */
package app.browser.search;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

/**
 * Cancel in the SSL warning: the page is not loaded and the browser returns to the page before.
 */
public class SslCancelListener implements DialogInterface.OnClickListener {

    private final BrowserSearchFragment fragment;
    private final SslErrorHandler handler;
    private final WebView webView;

    public SslCancelListener(BrowserSearchFragment fragment, SslErrorHandler handler, WebView webView) {
        this.fragment = fragment;
        this.handler = handler;
        this.webView = webView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        cancel(handler, webView);
    }

    static void cancel(SslErrorHandler handler, WebView webView) {
        // The handler must be answered either way; cancel drops the failed load.
        handler.cancel();
        // With no history, the web view stays on the page it shows.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        }
    }
}
