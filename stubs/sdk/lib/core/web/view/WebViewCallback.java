/*
 * Plain stand-in for the Mintegral SDK's web-view callback, which its web view
 * (com.mintegral.msdk.interstitial.view.InterstitialWebView) raises from its WebViewClient.
 */
package sdk.lib.core.web.view;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

public interface WebViewCallback {

    void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);

    boolean shouldOverrideUrlLoading();

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    void onPageStarted();

    void onPageCommitted();

    void onPageFinished(WebView view, String url);
}
