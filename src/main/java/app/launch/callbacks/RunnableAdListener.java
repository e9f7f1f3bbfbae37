/*
 * Finishes the action-ad path of AdDialogLauncher.showAdThen. On a load or a load error it clears
 * actionAdLoading, sets actionAdShowing, then runs the stored action, so the action runs whether
 * the ad loaded or not.
 */
package app.launch.callbacks;

import app.ads.core.api.AdListener;
import lib.core.manager.AdFlags;

public final class RunnableAdListener implements AdListener {
  public final Runnable action;

  public RunnableAdListener(Runnable action) {
    this.action = action;
  }

  @Override
  public void onAdLoaded() {
    AdFlags.actionAdLoading = false;
    AdFlags.actionAdShowing = true;
    action.run(

    );
  }

  @Override
  public void onAdLoadError() {
    AdFlags.actionAdLoading = false;
    AdFlags.actionAdShowing = true;
    action.run(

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
