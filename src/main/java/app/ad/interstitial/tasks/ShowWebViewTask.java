/*
 * Runnable that does nothing when h returns null. Otherwise it makes h's object VISIBLE, calls m
 * only when i(activity).db() is true, and then always calls n.
 */
package app.ad.interstitial.tasks;

import android.view.View;

import com.mintegral.msdk.interstitial.view.MTGInterstitialActivity;

public final class ShowWebViewTask implements Runnable
{
  public final MTGInterstitialActivity activity;

  public ShowWebViewTask(MTGInterstitialActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    if (MTGInterstitialActivity.h(this.activity) != null)
    {
      MTGInterstitialActivity.h(this.activity).setVisibility(View.VISIBLE);
      if (MTGInterstitialActivity.i(this.activity).db()) {
        MTGInterstitialActivity.m(this.activity);
      }
      MTGInterstitialActivity.n(this.activity);
    }
  }

}
