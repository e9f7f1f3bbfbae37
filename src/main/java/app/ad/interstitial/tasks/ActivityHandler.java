/*
 * Handler tied to an interstitial activity whose handleMessage ignores every message; runnables
 * posted to it still run, since Handler runs them without calling handleMessage.
 */
package app.ad.interstitial.tasks;

import android.os.Handler;
import android.os.Message;

import com.mintegral.msdk.interstitial.view.MTGInterstitialActivity;

public final class ActivityHandler extends Handler
{
  public final MTGInterstitialActivity activity;

  public ActivityHandler(MTGInterstitialActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message message) {}
}
