/*
 * Finishes an install dialog ad request from AdDialogLauncher. It keeps the requesting context and
 * the AppInfo of the app that triggered it. On a load or a load error it clears installAdLoading,
 * sets installAdShowing and opens DialogInstallActivity for that app, so the dialog appears even
 * without an ad.
 */
package app.launch.callbacks;

import android.content.Context;

import applock.apps.privacy.secruity.cleaner.free.background.dialog.DialogInstallActivity;

import app.data.model.AppInfo;

import app.ads.core.api.AdListener;
import lib.core.manager.AdFlags;

public final class InstallAdListener implements AdListener {
  public final Context context;

  public final AppInfo appInfo;

  public InstallAdListener(Context context, AppInfo appInfo) {
    this.context = context;
    this.appInfo = appInfo;
  }

  @Override
  public void onAdLoaded() {
    AdFlags.installAdLoading = false;
    AdFlags.installAdShowing = true;
    DialogInstallActivity.start(
        context,
        appInfo
    );
  }

  @Override
  public void onAdLoadError() {
    AdFlags.installAdLoading = false;
    AdFlags.installAdShowing = true;
    DialogInstallActivity.start(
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
