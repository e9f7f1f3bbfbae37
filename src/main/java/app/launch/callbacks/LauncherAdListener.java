/*
 * Finishes a launcher ad request from AdDialogLauncher. It holds the context and the launcherId
 * given when loading began. Whether the ad loads or fails, it clears launcherAdLoading, sets
 * launcherAdShowing and launches LauncherAdActivity with that id; clicks, impressions and closes
 * are ignored.
 */
package app.launch.callbacks;

import android.content.Context;

import applock.apps.privacy.secruity.cleaner.free.dialogad.LauncherAdActivity;

import app.ads.core.api.AdListener;
import lib.core.manager.AdFlags;

public final class LauncherAdListener implements AdListener {
  public final Context context;

  public final int launcherId;

  public LauncherAdListener(Context context, int launcherId) {
    this.context = context;
    this.launcherId = launcherId;
  }

  @Override
  public void onAdLoaded() {
    AdFlags.launcherAdLoading = false;
    AdFlags.launcherAdShowing = true;
    LauncherAdActivity.launch(
        context,
        launcherId
    );
  }

  @Override
  public void onAdLoadError() {
    AdFlags.launcherAdLoading = false;
    AdFlags.launcherAdShowing = true;
    LauncherAdActivity.launch(
        context,
        launcherId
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
