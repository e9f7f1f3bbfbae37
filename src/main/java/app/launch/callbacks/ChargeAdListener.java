/*
 * Completes a charge ad request from AdDialogLauncher. On a load or a load error alike, it clears
 * chargeAdLoading, sets chargeAdShowing and starts ChargeActivity with the requesting context. The
 * other ad events do nothing.
 */
package app.launch.callbacks;

import android.content.Context;

import app.ads.core.api.AdListener;
import lib.core.manager.AdFlags;

import com.module.charge.lock.ChargeActivity;

public final class ChargeAdListener implements AdListener {
  public final Context context;

  public ChargeAdListener(Context context) {
    this.context = context;
  }

  @Override
  public void onAdLoaded() {
    AdFlags.chargeAdLoading = false;
    AdFlags.chargeAdShowing = true;
    ChargeActivity.start(
        context
    );
  }

  @Override
  public void onAdLoadError() {
    AdFlags.chargeAdLoading = false;
    AdFlags.chargeAdShowing = true;
    ChargeActivity.start(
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
