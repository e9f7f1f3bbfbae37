/*
 * Ends a home ad request begun in AdDialogLauncher. Success and failure are handled the same way:
 * homeAdLoading is cleared, homeAdShowing set, and HomeAdActivity launched with the context stored
 * at request time. Other callbacks are empty.
 */
package app.launch.callbacks;

import android.content.Context;

import applock.apps.privacy.secruity.cleaner.free.dialogad.HomeAdActivity;

import app.ads.core.api.AdListener;
import lib.core.manager.AdFlags;

public final class HomeAdListener implements AdListener {
  public final Context context;

  public HomeAdListener(Context context) {
    this.context = context;
  }

  @Override
  public void onAdLoaded() {
    AdFlags.homeAdLoading = false;
    AdFlags.homeAdShowing = true;
    HomeAdActivity.launch(
        context
    );
  }

  @Override
  public void onAdLoadError() {
    AdFlags.homeAdLoading = false;
    AdFlags.homeAdShowing = true;
    HomeAdActivity.launch(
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
