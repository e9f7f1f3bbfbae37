package app.generated.binding;

import applock.apps.privacy.secruity.cleaner.free.Application;

import lib.core.ad.listener.AdListener;
import lib.core.base.Logger;

/**
 * Listener for the app-level ad. A load error only logs and records the failure in Application.
 */
public final class AppAdListener implements AdListener {
  @Override
  public void onAdLoaded() {
    // A loaded ad is shown only when Application reports no lock is required; otherwise it stays
    // unshown.
    if (!Application.isLockRequired()) {
      Application.showInterstitialAd();
    }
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

  @Override
  public void onAdLoadError() {
    Logger.log("onAdLoadError");
    Application.setAdLoadFailed(true);
  }


}
