/*
 * Click listener that closes the interstitial activity it holds by calling finish on it each time
 * the attached view is clicked.
 */
package app.ad.interstitial.tasks;

import android.view.View;

import com.mintegral.msdk.interstitial.view.MTGInterstitialActivity;

public final class CloseClickListener implements View.OnClickListener
{
  public final MTGInterstitialActivity activity;

  public CloseClickListener(MTGInterstitialActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    activity.finish();
  }
}
