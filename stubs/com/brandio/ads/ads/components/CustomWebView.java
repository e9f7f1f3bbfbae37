// Stand-in for display.io's com.brandio.ads.ads.components.CustomWebView: the ad's web view. It
// loads the markup with the MRAID page script (classpath /scripts/mraid.js) in front, installs the
// MRAID bridge as "mraidBridge", says when the page is ready and hands links the ad opens to the
// external-URL listener instead of following them.
package com.brandio.ads.ads.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.nio.charset.StandardCharsets;

import ad.render.video.OpenMeasurement;
import ad.render.video.MraidBridge;
import ad.render.video.WebViewRefreshRunnable;
import app.cache.StreamReader;

public class CustomWebView extends WebView {
    public static final String BRIDGE_NAME = "mraidBridge";

    public MraidBridge.Host host;
    public OnPageReadyListener pageReadyListener;
    public OnPageLoadedListener externalUrlClickListener;
    public boolean pageFinished;
    public boolean markupLoaded;

    public CustomWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebClient(this));
    }

    public static MraidBridge.Host getHost(CustomWebView view) {
        return view.host;
    }

    public void setOnPageReadyListener(OnPageReadyListener listener) {
        pageReadyListener = listener;
    }

    public void setHost(MraidBridge.Host host) {
        this.host = host;
        addJavascriptInterface(new MraidBridge(new Handler(Looper.getMainLooper()), host), BRIDGE_NAME);
    }

    /**
     * Loads the ad's markup with the MRAID script, and the measurement script when Open
     * Measurement is active.
     */
    public void loadMarkup(String html) {
        String script = StreamReader.readAll(CustomWebView.class.getResourceAsStream("/scripts/mraid.js"), StandardCharsets.UTF_8);
        html = "<script type=\"text/javascript\">" + script + "</script>" + html;
        if (OpenMeasurement.getInstance().active) {
            html = OpenMeasurement.getInstance().wrapScript(html);
        }
        pageFinished = false;
        markupLoaded = false;
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    public void setExternalUrlClickListener(OnPageLoadedListener listener) {
        externalUrlClickListener = listener;
    }

    public static class WebClient extends WebViewClient {
        public final CustomWebView outer;

        public WebClient(CustomWebView outer) {
            this.outer = outer;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            outer.pageFinished = false;
        }

        /**
         * The first page finished is the ad's markup: the MRAID environment is set and the page
         * is ready.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            outer.pageFinished = true;
            if (outer.markupLoaded) {
                return;
            }
            outer.markupLoaded = true;
            if (outer.host != null) {
                outer.post(new WebViewRefreshRunnable(this));
            }
            if (outer.pageReadyListener != null) {
                outer.pageReadyListener.onPageReady();
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (outer.externalUrlClickListener == null) {
                return false;
            }
            outer.externalUrlClickListener.onPageLoaded(url);
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
            if (outer.host != null) {
                outer.host.fireEvent(error.toString(), error.getUrl());
            }
        }
    }

    public interface OnPageLoadedListener {
        void onPageLoaded(String url);
    }

    public interface OnPageReadyListener {
        void onPageReady();
    }
}
