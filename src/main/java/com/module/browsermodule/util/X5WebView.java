/*
 * Sets up a platform WebView for general browsing and forwards page lifecycle, load errors and
 * progress to one optional listener. The constructor turns on JavaScript, DOM storage, wide
 * viewport and pinch zoom, installs the inner Client and ChromeClient, and applies the safe-mode
 * flag stored in BrowseRepository. Both clients read the listener field on every event, so a
 * listener set or replaced later takes effect from the next event, and while it is null events are
 * dropped.
 */
package com.module.browsermodule.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.browser.data.BrowseRepository;

/**
 * The browser's WebView, the platform one. It loads every page in itself and hands the page events
 * to its listener. Safe mode keeps no cache and accepts no cookies.
 */
public class X5WebView extends WebView {

    /**
     * An implementer of onReceivedSslError takes over the decision and has to call proceed or
     * cancel on the handler, since the client does neither once a listener is set.
     */
    public interface X5WebviewListener {
        void onPageStarted(WebView webView, String url, Bitmap favicon);

        void onPageFinished(WebView webView, String url);

        void onPageCommitVisible(WebView webView, String url);

        void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error);

        void onReceivedError(WebView webView, int errorCode, String description, String failingUrl);

        void onProgressChanged(WebView webView, int progress);
    }

    private X5WebviewListener listener;

    public X5WebView(Context context) {
        // Delegates so both constructors share the one setup path.
        this(context, null);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        settings.setDisplayZoomControls(false);
        // Only these inner clients forward to the listener, so replacing them from outside cuts
        // the listener off.
        setWebViewClient(new Client());
        setWebChromeClient(new ChromeClient());
        // The stored flag is read once per view, and an existing view only picks up a later change
        // through setSafeMode.
        setSafeMode(new BrowseRepository(context).getSafeMode());
    }

    public void setX5WebviewListener(X5WebviewListener listener) {
        this.listener = listener;
    }

    /**
     * LOAD_NO_CACHE fetches every resource from the network, and the cookie switch is on the
     * process-wide CookieManager, so it affects every WebView in the app, not just this one.
     */
    public void setSafeMode(boolean safeMode) {
        getSettings().setCacheMode(safeMode ? WebSettings.LOAD_NO_CACHE : WebSettings.LOAD_DEFAULT);
        CookieManager.getInstance().setAcceptCookie(!safeMode);
    }

    private final class Client extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (listener != null) {
                listener.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (listener != null) {
                listener.onPageFinished(view, url);
            }
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            if (listener != null) {
                listener.onPageCommitVisible(view, url);
            }
        }

        /** Without a listener the page is cancelled, as the platform does. */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (listener != null) {
                listener.onReceivedSslError(view, handler, error);
            } else {
                handler.cancel();
            }
        }

        /** The platform passes main-frame errors only to this form. */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // With no listener the error is dropped here.
            if (listener != null) {
                listener.onReceivedError(view, errorCode, description, failingUrl);
            }
        }
    }

    private final class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (listener != null) {
                listener.onProgressChanged(view, newProgress);
            }
        }
    }
}
