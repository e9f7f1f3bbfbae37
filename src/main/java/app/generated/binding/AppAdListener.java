/*
 * Reacts to ad lifecycle events: a finished load shows an interstitial unless the app currently
 * requires unlocking, and a failed load is logged and recorded on Application. Clicks, impressions
 * and closes are ignored.
 */
package app.generated.binding;

import applock.apps.privacy.secruity.cleaner.free.Application;

import app.ads.core.api.AdListener;
import core.base.AppLog;

public final class AppAdListener implements AdListener {
  @Override
  public void onAdLoaded() {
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
    AppLog.log("onAdLoadError");
    Application.setAdLoadFailed(true);
  }


}
