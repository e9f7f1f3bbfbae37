/*
 * Runnable that sets the object returned by MTGInterstitialActivity.h for its activity to GONE,
 * and does nothing when h returns null.
 */
package app.ad.interstitial.tasks;

import android.view.View;

import com.mintegral.msdk.interstitial.view.MTGInterstitialActivity;

public final class HideWebViewTask implements Runnable
{
  public final MTGInterstitialActivity activity;

  public HideWebViewTask(MTGInterstitialActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    if (MTGInterstitialActivity.h(this.activity) != null) {
      MTGInterstitialActivity.h(this.activity).setVisibility(View.GONE);
    }
  }

}
