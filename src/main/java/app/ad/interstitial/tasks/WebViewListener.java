/*
 * Web view callbacks that drive the interstitial activity's load state. SSL and load errors call
 * a(activity). A load error also passes its description to b's object and to a(activity, 3,
 * description). A finished page, unless c(activity) is true, calls a(activity, 1, ""), removes p
 * from d's object, notifies b, and posts q with a two-second delay when j is false. It then calls
 * e(activity). URL loading is always overridden.
 */
package app.ad.interstitial.tasks;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import sdk.ads.core.common.util.Log2;
import sdk.lib.core.web.view.WebViewCallback;

import com.mintegral.msdk.interstitial.view.MTGInterstitialActivity;

public final class WebViewListener implements WebViewCallback
{
  public final MTGInterstitialActivity activity;

  public WebViewListener(MTGInterstitialActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
  {
    Log2.d("MTGInterstitialActivity", "onReceivedSslError");
    MTGInterstitialActivity.a(this.activity);
  }

  @Override
  public final boolean shouldOverrideUrlLoading() {
    Log2.d("MTGInterstitialActivity", "shouldOverrideUrlLoading");
    // This returns true on every call; the method has no URL parameter to decide by.
    return true;
  }

  @Override
  public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    // Exceptions from any step are caught and printed. A failure in a(activity) therefore skips
    // the later steps but never reaches the web view.
    try {
      MTGInterstitialActivity.a(activity);
      Log2.d("MTGInterstitialActivity", "onReceivedError");
      if(null != MTGInterstitialActivity.b(activity))
      {
        MTGInterstitialActivity.b(activity).a(description);
      }

      // Code 3 is passed here, where onPageFinished passes 1.
      MTGInterstitialActivity.a(activity, 3, description);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public final void onPageStarted() {
    Log2.info("MTGInterstitialActivity", "onPageStarted");
  }

  @Override
  public final void onPageCommitted() {}

  @Override
  public final void onPageFinished(WebView view, String url)
  {
    try {
      // When c(activity) is true the whole method does nothing.
      if (!MTGInterstitialActivity.c(activity))
      {
        MTGInterstitialActivity.a(activity, 1, "");
        Log2.d("MTGInterstitialActivity", "onPageFinished");
        // p is removed only when both p and d's object are non-null.
        if ((activity.p != null) && (MTGInterstitialActivity.d(activity) != null)) {
          MTGInterstitialActivity.d(activity).removeCallbacks(activity.p);
        }
        if (MTGInterstitialActivity.b(activity) != null) {
          MTGInterstitialActivity.b(activity).a();
        }

        // When j is false, q is posted to run 2000 ms later; when j is true, nothing is scheduled.
        if (!activity.j) {
          MTGInterstitialActivity.d(activity).postDelayed(activity.q, 2000L);
          Log2.d("MTGInterstitialActivity", "不是mtg页面 getinfo还没调用 2秒后执行task");
        } else {
          Log2.d("MTGInterstitialActivity", "是mtg页面 getinfo已调用 不做处理");
        }

        // e(activity) runs in both cases, after any posting of q.
        MTGInterstitialActivity.e(activity);
      }
    } catch (Exception e) {
      e.printStackTrace();
      // Any failure in the guarded block reports "load page failed" to b's object when it exists.
      if (MTGInterstitialActivity.b(activity) != null)
        MTGInterstitialActivity.b(activity).a("load page failed");
    }
  }
}
