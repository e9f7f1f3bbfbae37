/*
 * Completes a wifi dialog ad request from AdDialogLauncher. A finished load and a load error are
 * treated alike: wifiAdLoading is cleared, wifiAdShowing set, and DialogWifiActivity started with
 * the context captured at request time. Other ad events do nothing.
 */
package app.launch.callbacks;

import android.content.Context;

import applock.apps.privacy.secruity.cleaner.free.background.dialog.DialogWifiActivity;

import app.ads.core.api.AdListener;
import lib.core.manager.AdFlags;

public final class WifiAdListener implements AdListener {
  public final Context context;

  public WifiAdListener(Context context) {
    this.context = context;
  }

  @Override
  public void onAdLoaded() {
    AdFlags.wifiAdLoading = false;
    AdFlags.wifiAdShowing = true;
    DialogWifiActivity.start(
        context
    );
  }

  @Override
  public void onAdLoadError() {
    AdFlags.wifiAdLoading = false;
    AdFlags.wifiAdShowing = true;
    DialogWifiActivity.start(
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
