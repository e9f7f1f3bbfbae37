/*
 * Completes an unlock ad request started in AdDialogLauncher, whichever loader produced the ad.
 * Both a load and a load error clear unlockAdLoading, set unlockAdShowing and launch
 * UnlockAdActivity with the stored context; the remaining ad events are ignored.
 */
package app.launch.callbacks;

import android.content.Context;

import applock.apps.privacy.secruity.cleaner.free.dialogad.UnlockAdActivity;

import app.ads.core.api.AdListener;
import lib.core.manager.AdFlags;

public final class UnlockAdListener implements AdListener {
  public final Context context;

  public UnlockAdListener(Context context) {
    this.context = context;
  }

  @Override
  public void onAdLoaded() {
    AdFlags.unlockAdLoading = false;
    AdFlags.unlockAdShowing = true;
    UnlockAdActivity.launch(
        context
    );
  }

  @Override
  public void onAdLoadError() {
    AdFlags.unlockAdLoading = false;
    AdFlags.unlockAdShowing = true;
    UnlockAdActivity.launch(
        context
    );
  }

  @Override
  public void onAdClicked() {
  }

  @Override
  public void onAdImpression() {
  }

  @Override
  public void onAdClosed() {
  }
}
