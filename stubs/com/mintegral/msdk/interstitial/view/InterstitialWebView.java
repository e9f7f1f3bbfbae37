/*
 * Plain stand-in for the web view of Mintegral's interstitial activity: it raises the page events
 * of its WebViewClient on the SDK's WebViewCallback (app.ad.interstitial.tasks.WebViewListener).
 */
package com.mintegral.msdk.interstitial.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import sdk.lib.core.web.view.WebViewCallback;

public class InterstitialWebView extends WebView {

    public InterstitialWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    public void setWebViewListener(final WebViewCallback callback) {
        if (callback == null) {
            setWebViewClient(new WebViewClient());
            return;
        }
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                callback.onPageStarted();
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                callback.onPageCommitted();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                callback.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                callback.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
                callback.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return callback.shouldOverrideUrlLoading();
            }
        });
    }

    /**
     * Releases the page.
     */
    public void d() {
        stopLoading();
        loadUrl("about:blank");
    }
}
