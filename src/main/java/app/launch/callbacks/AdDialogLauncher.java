/*
 * For each ad placement, decides whether to open its screen directly, load a native ad first, or
 * do nothing. Every show method checks in the same order: return if ads are off, open the screen
 * without an ad if that placement's switch is off, and return if AdFlags marks a load or display
 * in progress. Otherwise it either starts a fresh load or uses the held ad. The per-placement
 * Loading and Showing flags in AdFlags are shared with the listener classes, which clear Loading
 * and set Showing when a load ends.
 */
package app.launch.callbacks;

import android.content.Context;

import applock.apps.privacy.secruity.cleaner.free.R;
import applock.apps.privacy.secruity.cleaner.free.background.dialog.DialogInstallActivity;
import applock.apps.privacy.secruity.cleaner.free.background.dialog.DialogUninstallActivity;
import applock.apps.privacy.secruity.cleaner.free.background.dialog.DialogWifiActivity;
import applock.apps.privacy.secruity.cleaner.free.dialogad.HomeAdActivity;
import applock.apps.privacy.secruity.cleaner.free.dialogad.LauncherAdActivity;
import applock.apps.privacy.secruity.cleaner.free.dialogad.UnlockAdActivity;

import app.data.model.AppInfo;

import app.ads.core.AdConfig.AdConfigBuilder;
import com.briveto.base.BaseApplication;
import lib.core.manager.AdFlags;
import lib.core.manager.loader.NativeAdFactory;
import lib.core.manager.loader.AltAdLoader;
import lib.core.manager.prefs.Preferences;

import com.module.charge.lock.BatteryLowActivity;
import com.module.charge.lock.ChargeActivity;

/**
 * Opens the ad dialog activities. When ads are on, a native ad is loaded first and
 * its listener opens the activity; an already loaded, unused ad opens it right away.
 */
public class AdDialogLauncher {
  /**
   * With ads off, ChargeActivity is not opened at all, while with dialog ads off it opens with no
   * ad. A set Loading or Showing flag drops the call, so only one charge ad is in flight at a
   * time.
   */
  public static void showChargeAd(Context context) {
    if (!Preferences.getInstance().isAdEnabled()) {
      return;
    } else if (!Preferences.getInstance().isDialogAdEnabled()) {
      ChargeActivity.start(context);
      // Returning here leaves the charge ad flags untouched, so turning dialog ads back on resumes
      // the load path with whatever ad AdFlags still holds.
      return;
    } else if (AdFlags.chargeAdLoading || AdFlags.chargeAdShowing) {
      return;
    }
    // A missing or already used ad starts a new load; an unused loaded ad goes to the else branch
    // and is shown without another request.
    if (AdFlags.chargeAd == null || AdFlags.chargeAdUsed) {
      AdFlags.resetChargeAd();
      AdFlags.chargeAdLoading = false;
      AdFlags.chargeAd = NativeAdFactory.create(
          BaseApplication.getContext(),
          R.array.native_charge_ids
      );
      // The listener keeps this call's context, so the screen opened when the load ends uses the
      // context of the caller that started it.
      AdFlags.chargeAd.setListener(
          new ChargeAdListener(
              context
          )
      );

      // The config names the view ids in layout_dialog_native_ad that the ad fills. The charge
      // config sets no media view or media container, unlike the battery-low, action and wifi
      // configs.
      AdConfigBuilder builder = new AdConfigBuilder();
      builder.setLayoutId(R.layout.layout_dialog_native_ad);
      builder.setCloseViewId(R.id.tag_ad_closed);
      builder.setFlagViewId(R.id.tag_ad_flag);
      builder.setIconViewId(R.id.tag_ad_icon);
      builder.setImageViewId(R.id.tag_ad_img);
      builder.setDescViewId(R.id.tag_ad_desc);
      builder.setButtonViewId(R.id.tag_ad_btn);
      builder.setAdChoiceContainerId(R.id.ad_choice_container);
      AdFlags.chargeAd.load(builder.build());
      // Until ChargeAdListener reports a load or an error, further showChargeAd calls return at
      // the guard.
      AdFlags.chargeAdLoading = true;
    } else {
      // Showing is set before the activity starts, and while it stays true every later
      // showChargeAd call returns at the guard.
      AdFlags.chargeAdShowing = true;
      ChargeActivity.start(context);
    }
  }

  /**
   * Same order as showChargeAd, but with the battery-low flags, ad ids and BatteryLowAdListener,
   * so a pending charge ad does not block this placement.
   */
  public static void showBatteryLowAd(Context context) {
    if (!Preferences.getInstance().isAdEnabled()) {
      return;
    } else if (!Preferences.getInstance().isDialogAdEnabled()) {
      BatteryLowActivity.start(context);
      return;
    } else if (AdFlags.batteryLowAdLoading || AdFlags.batteryLowAdShowing) {
      return;
    }

    if (AdFlags.batteryLowAd == null || AdFlags.batteryLowAdUsed) {
      AdFlags.resetBatteryLowAd();
      AdFlags.batteryLowAdLoading = false;
      AdFlags.batteryLowAd = NativeAdFactory.create(
          BaseApplication.getContext(),
          R.array.native_battery_low_ids
      );
      AdFlags.batteryLowAd.setListener(
          new BatteryLowAdListener(
              context
          )
      );

      // Besides the common views, this config also names a media view and its container.
      AdConfigBuilder builder = new AdConfigBuilder();
      builder.setLayoutId(R.layout.layout_dialog_native_ad);
      builder.setCloseViewId(R.id.tag_ad_closed);
      builder.setMediaViewId(R.id.tag_media_view);
      builder.setMediaContainerId(R.id.tag_ad_media);
      builder.setFlagViewId(R.id.tag_ad_flag);
      builder.setIconViewId(R.id.tag_ad_icon);
      builder.setImageViewId(R.id.tag_ad_img);
      builder.setDescViewId(R.id.tag_ad_desc);
      builder.setButtonViewId(R.id.tag_ad_btn);
      builder.setAdChoiceContainerId(R.id.ad_choice_container);

      AdFlags.batteryLowAd.load(builder.build());
      AdFlags.batteryLowAdLoading = true;
    } else {
      // A held, unused ad is used by simply opening the activity; Showing then blocks repeat
      // calls.
      AdFlags.batteryLowAdShowing = true;
      BatteryLowActivity.start(context);
    }
  }

  /**
   * Same flow as showChargeAd, but runs action instead of opening an activity. With ads off or
   * dialog ads off the action runs at once. An action passed while a load is pending is dropped,
   * not queued.
   */
  public static void showAdThen(Runnable action) {
    if (!Preferences.getInstance().isAdEnabled()) {
      action.run();
      return;
    } else if (!Preferences.getInstance().isDialogAdEnabled()) {
      action.run();
      return;
    } else if (AdFlags.actionAdLoading || AdFlags.actionAdShowing) {
      return;
    }

    // RunnableAdListener carries the action instead of a screen, so the action runs once the load
    // ends, whether it succeeded or failed.
    if (AdFlags.actionAd == null || AdFlags.actionAdUsed) {
      AdFlags.resetActionAd();
      AdFlags.actionAdLoading = false;
      AdFlags.actionAd = NativeAdFactory.create(BaseApplication.getContext(),
          R.array.native_action_ids
      );
      AdFlags.actionAd.setListener(
          new RunnableAdListener(
              action
          )
      );

      AdConfigBuilder builder = new AdConfigBuilder();
      builder.setLayoutId(R.layout.layout_dialog_native_ad);
      builder.setCloseViewId(R.id.tag_ad_closed);
      builder.setFlagViewId(R.id.tag_ad_flag);
      builder.setMediaViewId(R.id.tag_media_view);
      builder.setMediaContainerId(R.id.tag_ad_media);
      builder.setIconViewId(R.id.tag_ad_icon);
      builder.setImageViewId(R.id.tag_ad_img);
      builder.setDescViewId(R.id.tag_ad_desc);
      builder.setButtonViewId(R.id.tag_ad_btn);
      builder.setAdChoiceContainerId(R.id.ad_choice_container);

      AdFlags.actionAd.load(builder.build());
      AdFlags.actionAdLoading = true;
    } else {
      // A loaded, unused ad runs the action immediately. While actionAdShowing stays true, later
      // calls neither load nor run their action.
      AdFlags.actionAdShowing = true;
      action.run();
    }
  }

  /**
   * Wifi placement with the same guard order as showChargeAd, using the wifi flags, ids and
   * WifiAdListener.
   */
  public static void showWifiDialog(Context context) {
    if (!Preferences.getInstance().isAdEnabled()) {
      return;
    } else if (!Preferences.getInstance().isDialogAdEnabled()) {
      DialogWifiActivity.start(context);
      return;
    } else if (AdFlags.wifiAdLoading || AdFlags.wifiAdShowing) {
      return;
    }

    if (AdFlags.wifiAd == null || AdFlags.wifiAdUsed) {
      AdFlags.resetWifiAd();
      AdFlags.wifiAdLoading = false;
      AdFlags.wifiAd = NativeAdFactory.create(BaseApplication.getContext(),
          R.array.native_wifi_ids
      );
      AdFlags.wifiAd.setListener(
          new WifiAdListener(
              context
          )
      );
      // Of the configs here, only this one names both the media views and the options choice
      // container.
      AdConfigBuilder builder = new AdConfigBuilder();
      builder.setLayoutId(R.layout.layout_dialog_native_ad);
      builder.setCloseViewId(R.id.tag_ad_closed);
      builder.setFlagViewId(R.id.tag_ad_flag);
      builder.setIconViewId(R.id.tag_ad_icon);
      builder.setMediaViewId(R.id.tag_media_view);
      builder.setMediaContainerId(R.id.tag_ad_media);
      builder.setImageViewId(R.id.tag_ad_img);
      builder.setDescViewId(R.id.tag_ad_desc);
      builder.setButtonViewId(R.id.tag_ad_btn);
      builder.setAdChoiceContainerId(R.id.ad_choice_container);
      builder.setOptionsChoiceContainerId(R.id.ad_options_choice_container);
      AdFlags.wifiAd.load(builder.build());
      AdFlags.wifiAdLoading = true;
    } else {
      AdFlags.wifiAdShowing = true;
      DialogWifiActivity.start(context);
    }
  }

  public static void showUnlockAd(Context context) {
    if (!Preferences.getInstance().isAdEnabled()) {
      return;
    } else if (!Preferences.getInstance().isDialogAdEnabled()) {
      UnlockAdActivity.launch(context);
      return;
    } else if (AdFlags.unlockAdLoading || AdFlags.unlockAdShowing) {
      return;
    }

    if (AdFlags.unlockAd == null || AdFlags.unlockAdUsed) {
      AdFlags.resetUnlockAd();
      AdFlags.unlockAdLoading = false;
      // useAltAdLoader switches both the loader class and the id array, while the listener and
      // config stay the same.
      if (Preferences.getInstance().useAltAdLoader()) {
        AdFlags.unlockAd = AltAdLoader.create(
            BaseApplication.getContext(),
            R.array.alt_native_unlock_ids
        );
      } else {
        AdFlags.unlockAd = NativeAdFactory.create(
            BaseApplication.getContext(),
            R.array.native_unlock_ids
        );
      }
      AdFlags.unlockAd.setListener(new UnlockAdListener(context));
      // This config, like those of the uninstall, install, home and launcher placements, names the
      // options choice container but no media views.
      AdConfigBuilder builder = new AdConfigBuilder();
      builder.setLayoutId(R.layout.layout_dialog_native_ad);
      builder.setCloseViewId(R.id.tag_ad_closed);
      builder.setFlagViewId(R.id.tag_ad_flag);
      builder.setIconViewId(R.id.tag_ad_icon);
      builder.setImageViewId(R.id.tag_ad_img);
      builder.setDescViewId(R.id.tag_ad_desc);
      builder.setButtonViewId(R.id.tag_ad_btn);
      builder.setAdChoiceContainerId(R.id.ad_choice_container);
      builder.setOptionsChoiceContainerId(R.id.ad_options_choice_container);
      AdFlags.unlockAd.load(builder.build());
      AdFlags.unlockAdLoading = true;
    } else {
      AdFlags.unlockAdShowing = true;
      UnlockAdActivity.launch(context);
    }
  }

  /**
   * appInfo follows the request. It goes straight to the dialog when dialog ads are off, into
   * UninstallAdListener when a load starts, or straight to the dialog when an unused ad is already
   * held.
   */
  public static void showUninstallDialog(Context context, AppInfo appInfo) {
    if (!Preferences.getInstance().isAdEnabled()) {
      return;
    } else if (!Preferences.getInstance().isDialogAdEnabled()) {
      DialogUninstallActivity.start(context, appInfo);
      return;
    } else if (AdFlags.uninstallAdLoading || AdFlags.uninstallAdShowing) {
      return;
    }

    // The listener is bound to the appInfo of the call that started the load. A call for another
    // app during that load returns at the guard, so that app's dialog is never shown.
    if (AdFlags.uninstallAd == null || AdFlags.uninstallAdUsed) {
      AdFlags.resetUninstallAd();
      AdFlags.uninstallAdLoading = false;
      AdFlags.uninstallAd = NativeAdFactory.create(
          BaseApplication.getContext(),
          R.array.native_uninstall_ids
      );
      AdFlags.uninstallAd.setListener(
          new UninstallAdListener(
              context,
              appInfo
          )
      );
      AdConfigBuilder builder = new AdConfigBuilder();
      builder.setLayoutId(R.layout.layout_dialog_native_ad);
      builder.setCloseViewId(R.id.tag_ad_closed);
      builder.setFlagViewId(R.id.tag_ad_flag);
      builder.setIconViewId(R.id.tag_ad_icon);
      builder.setImageViewId(R.id.tag_ad_img);
      builder.setDescViewId(R.id.tag_ad_desc);
      builder.setButtonViewId(R.id.tag_ad_btn);
      builder.setAdChoiceContainerId(R.id.ad_choice_container);
      builder.setOptionsChoiceContainerId(R.id.ad_options_choice_container);
      AdFlags.uninstallAd.load(builder.build());
      AdFlags.uninstallAdLoading = true;
    } else {
      AdFlags.uninstallAdShowing = true;
      DialogUninstallActivity.start(
          context,
          appInfo
      );
    }
  }

  /**
   * Mirror of showUninstallDialog for installs, using the install flags, install ids and
   * DialogInstallActivity.
   */
  public static void showInstallDialog(Context context, AppInfo appInfo) {
    if (!Preferences.getInstance().isAdEnabled()) {
      return;
    } else if (!Preferences.getInstance().isDialogAdEnabled()) {
      DialogInstallActivity.start(context, appInfo);
      return;
    } else if (AdFlags.installAdLoading || AdFlags.installAdShowing) {
      return;
    }

    // When an unused install ad is held, the else branch opens the dialog for this call's appInfo,
    // not for the one given when the ad was loaded.
    if (AdFlags.installAd == null || AdFlags.installAdUsed) {
      AdFlags.resetInstallAd();
      AdFlags.installAdLoading = false;
      AdFlags.installAd = NativeAdFactory.create(BaseApplication.getContext(),
          R.array.native_install_ids
      );
      AdFlags.installAd.setListener(
          new InstallAdListener(
              context,
              appInfo
          )
      );
      AdConfigBuilder builder = new AdConfigBuilder();
      builder.setLayoutId(R.layout.layout_dialog_native_ad);
      builder.setCloseViewId(R.id.tag_ad_closed);
      builder.setFlagViewId(R.id.tag_ad_flag);
      builder.setIconViewId(R.id.tag_ad_icon);
      builder.setImageViewId(R.id.tag_ad_img);
      builder.setDescViewId(R.id.tag_ad_desc);
      builder.setButtonViewId(R.id.tag_ad_btn);
      builder.setAdChoiceContainerId(R.id.ad_choice_container);
      builder.setOptionsChoiceContainerId(R.id.ad_options_choice_container);
      AdFlags.installAd.load(builder.build());
      AdFlags.installAdLoading = true;
    } else {
      AdFlags.installAdShowing = true;
      DialogInstallActivity.start(
          context,
          appInfo
      );
    }
  }

  /**
   * Home placement with the same steps as showUnlockAd, including the AltAdLoader switch, using
   * the home flags and ids.
   */
  public static void showHomeAd(Context context) {
    if (!Preferences.getInstance().isAdEnabled()) {
      return;
    } else if (!Preferences.getInstance().isDialogAdEnabled()) {
      HomeAdActivity.launch(context);
      return;
    } else if (AdFlags.homeAdLoading || AdFlags.homeAdShowing) {
      return;
    }

    if (AdFlags.homeAd == null || AdFlags.homeAdUsed) {
      AdFlags.resetHomeAd();
      AdFlags.homeAdLoading = false;
      if (Preferences.getInstance().useAltAdLoader()) {
        AdFlags.homeAd = AltAdLoader.create(
            BaseApplication.getContext(),
            R.array.alt_native_home_ids
        );
      } else {
        AdFlags.homeAd = NativeAdFactory.create(
            BaseApplication.getContext(),
            R.array.native_home_ids
        );
      }
      AdFlags.homeAd.setListener(new HomeAdListener(context));
      AdConfigBuilder builder = new AdConfigBuilder();
      builder.setLayoutId(R.layout.layout_dialog_native_ad);
      builder.setCloseViewId(R.id.tag_ad_closed);
      builder.setFlagViewId(R.id.tag_ad_flag);
      builder.setIconViewId(R.id.tag_ad_icon);
      builder.setImageViewId(R.id.tag_ad_img);
      builder.setDescViewId(R.id.tag_ad_desc);
      builder.setButtonViewId(R.id.tag_ad_btn);
      builder.setAdChoiceContainerId(R.id.ad_choice_container);
      builder.setOptionsChoiceContainerId(R.id.ad_options_choice_container);
      AdFlags.homeAd.load(builder.build());
      AdFlags.homeAdLoading = true;
    } else {
      AdFlags.homeAdShowing = true;
      HomeAdActivity.launch(context);
    }
  }

  /**
   * Only this placement checks isLauncherAdEnabled instead of isDialogAdEnabled, so dialog ads
   * being off does not open this screen without an ad.
   */
  public static void showLauncherAd(Context context, int launcherId) {
    if (!Preferences.getInstance().isAdEnabled()) {
      return;
    } else if (!Preferences.getInstance().isLauncherAdEnabled()) {
      LauncherAdActivity.launch(context, launcherId);
      return;
    } else if (AdFlags.launcherAdLoading || AdFlags.launcherAdShowing) {
      return;
    }

    if (AdFlags.launcherAd == null || AdFlags.launcherAdUsed) {
      AdFlags.resetLauncherAd();
      AdFlags.launcherAdLoading = false;
      // Both branches use NativeAdFactory; useAltAdLoader changes only the ad id.
      if (Preferences.getInstance().useAltAdLoader()) {
        AdFlags.launcherAd = NativeAdFactory.create(
            BaseApplication.getContext(),
            R.array.alt_native_launcher_ids
        );
      } else {
        AdFlags.launcherAd = NativeAdFactory.create(
            BaseApplication.getContext(),
            R.array.native_launcher_ids
        );
      }
      // The listener keeps the launcherId from load time, while a held, unused ad opens the screen
      // with the current call's id.
      AdFlags.launcherAd.setListener(new LauncherAdListener(context, launcherId));
      AdConfigBuilder builder = new AdConfigBuilder();
      builder.setLayoutId(R.layout.layout_dialog_native_ad);
      builder.setCloseViewId(R.id.tag_ad_closed);
      builder.setFlagViewId(R.id.tag_ad_flag);
      builder.setIconViewId(R.id.tag_ad_icon);
      builder.setImageViewId(R.id.tag_ad_img);
      builder.setDescViewId(R.id.tag_ad_desc);
      builder.setButtonViewId(R.id.tag_ad_btn);
      builder.setAdChoiceContainerId(R.id.ad_choice_container);
      builder.setOptionsChoiceContainerId(R.id.ad_options_choice_container);
      AdFlags.launcherAd.load(builder.build());
      AdFlags.launcherAdLoading = true;
    } else {
      AdFlags.launcherAdShowing = true;
      LauncherAdActivity.launch(context, launcherId);
    }
  }
}
