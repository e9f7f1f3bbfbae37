/*
 * Runnable that exits at once when activity.j is set. Otherwise it calls j(activity) if
 * i(activity) is non-null and its db() is true. It then injects into i(activity) with c_4 through
 * WebViewInjector and, unless k(activity) is true, calls l, e and h on the activity in that order.
 */
package app.ad.interstitial.tasks;

import sdk.ads.core.common.util.Log2;
import sdk.lib.core.interstitial.bridge.WebViewInjector;

import com.mintegral.msdk.interstitial.view.MTGInterstitialActivity;

public final class WaitJsInvokeTask implements Runnable
{
  public final MTGInterstitialActivity activity;

  public WaitJsInvokeTask(MTGInterstitialActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run() {
    Log2.d("MTGInterstitialActivity", "mWaitJsInvokeTask 开始执行run方法");
    if (activity.j) {
      Log2.info("MTGInterstitialActivity", "mWaitJsInvokeTask getinfo 已调用 return");
      return;
    }

    // The null check here guards only db(). The inject call below still receives i's result, even
    // when that is null.
    if ((MTGInterstitialActivity.i(activity) != null) && (MTGInterstitialActivity.i(activity).db()))
    {
      MTGInterstitialActivity.j(activity);
    }

    WebViewInjector.getInstance().inject(MTGInterstitialActivity.i(activity), activity.c_4);

    // k is checked after injection, so injection happens even when k stops the remaining steps.
    if (MTGInterstitialActivity.k(activity)) {
      Log2.info("MTGInterstitialActivity", "mWaitJsInvokeTask webview 已加载超时 return");
      return;
    }

    MTGInterstitialActivity.l(activity);
    activity.e();

    activity.h();
    Log2.d("MTGInterstitialActivity", "mWaitJsInvokeTask 最终显示非mtg的页面 ");
  }
}
