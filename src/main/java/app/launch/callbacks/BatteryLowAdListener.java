/*
 * Completes a battery-low ad request started by AdDialogLauncher. Whether the ad loads or fails,
 * it clears batteryLowAdLoading, marks the ad as showing and opens BatteryLowActivity with the
 * context captured at request time; clicks, impressions and closes are ignored.
 */
package app.launch.callbacks;

import android.content.Context;

import app.ads.core.api.AdListener;
import lib.core.manager.AdFlags;

import com.module.charge.lock.BatteryLowActivity;

public final class BatteryLowAdListener implements AdListener {
  public final Context context;

  public BatteryLowAdListener(Context context) {
    this.context = context;
  }

  @Override
  public void onAdLoaded() {
    AdFlags.batteryLowAdLoading = false;
    AdFlags.batteryLowAdShowing = true;
    BatteryLowActivity.start(
        context
    );
  }

  @Override
  public void onAdLoadError() {
    AdFlags.batteryLowAdLoading = false;
    AdFlags.batteryLowAdShowing = true;
    BatteryLowActivity.start(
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
