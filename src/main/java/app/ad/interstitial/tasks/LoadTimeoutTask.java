/*
 * Timeout action for the interstitial page load. Unless f(activity) is true, it calls g. If
 * b(activity) is non-null, it then reports "load page timeout" to it, hides and detaches the
 * object from h, calls d on that object, and calls activity.e().
 */
package app.ad.interstitial.tasks;

import android.view.View;

import sdk.ads.core.common.util.Log2;

import com.mintegral.msdk.interstitial.view.MTGInterstitialActivity;

public final class LoadTimeoutTask implements Runnable
{
  public final MTGInterstitialActivity activity;

  public LoadTimeoutTask(MTGInterstitialActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run() {
    Log2.d("MTGInterstitialActivity", "load page timeOut");
    // This early return skips everything below, including g and the timeout report.
    if (MTGInterstitialActivity.f(activity)) {
      Log2.d("MTGInterstitialActivity", "mLoadTimeTask 已经打开非mtg的页面了 return ");
      return;
    }

    MTGInterstitialActivity.g(activity);

    if (MTGInterstitialActivity.b(activity) != null)
    {
      MTGInterstitialActivity.b(activity).a("load page timeout");
      if (MTGInterstitialActivity.h(activity) != null) {
        MTGInterstitialActivity.h(activity).setVisibility(View.GONE);
        // The listener is cleared after hiding and before d is called, so the order is hide,
        // detach, then d.
        MTGInterstitialActivity.h(activity).setWebViewListener(null);
        MTGInterstitialActivity.h(activity).d();
      }
      // e() runs only inside the b check, so when b is null nothing happens after g.
      activity.e();
    }
  }
}
