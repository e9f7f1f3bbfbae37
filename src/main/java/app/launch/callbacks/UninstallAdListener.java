/*
 * Completes an uninstall dialog ad request from AdDialogLauncher. It stores the requesting context
 * together with the AppInfo of the app being removed. Whether the ad loads or fails,
 * uninstallAdLoading is cleared, uninstallAdShowing set, and DialogUninstallActivity started for
 * that app, so the dialog opens even when no ad is available.
 */
package app.launch.callbacks;

import android.content.Context;

import applock.apps.privacy.secruity.cleaner.free.background.dialog.DialogUninstallActivity;

import app.data.model.AppInfo;

import app.ads.core.api.AdListener;
import lib.core.manager.AdFlags;

public final class UninstallAdListener implements AdListener {
  public final Context context;

  public final AppInfo appInfo;

  public UninstallAdListener(Context context, AppInfo appInfo) {
    this.context = context;
    this.appInfo = appInfo;
  }

  @Override
  public void onAdLoaded() {
    AdFlags.uninstallAdLoading = false;
    AdFlags.uninstallAdShowing = true;
    DialogUninstallActivity.start(
        context,
        appInfo
    );
  }

  @Override
  public void onAdLoadError() {
    AdFlags.uninstallAdLoading = false;
    AdFlags.uninstallAdShowing = true;
    DialogUninstallActivity.start(
        context,
        appInfo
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
