/*
 * Runnable that sets the activity's field f to GONE, which hides it and removes it from layout.
 */
package app.ad.interstitial.tasks;

import android.view.View;

import com.mintegral.msdk.interstitial.view.MTGInterstitialActivity;

public final class HideProgressTask implements Runnable
{
  public final MTGInterstitialActivity activity;

  public HideProgressTask(MTGInterstitialActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    // The null check makes the task do nothing whenever f is unassigned.
    if (this.activity.f != null) {
      this.activity.f.setVisibility(View.GONE);
    }
  }

}
