/*
 * Shows a dialog-style screen that places the shared launcher ad from AdFlags into a container
 * beside a promotion chosen by the integer type passed to launch. onCreate reads that type into
 * mType and looks up the views, then refreshUI maps mType to an icon, title, button label and a
 * scan code bound through bindClickAction. openScan turns that code into a scan screen and then
 * finishes. onResume may place the ad and record per-type preference flags through showAd, onPause
 * and onResume forward to the ad, and onDestroy clears the container, the AdFlags launcher state
 * and the static instance reference.
 */
package applock.apps.privacy.secruity.cleaner.free.dialogad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import lib.core.manager.AdFlags;
import lib.core.manager.prefs.Preferences;
import app.base.feature.util.FeatureSupport;

import com.module.clean.ui.main.CleanActivity;
import com.module.cpu.ui.main.CpuScanActivity;
import com.module.memoryscan.ui.main.MemoryScanActivity;
import applock.apps.privacy.secruity.cleaner.free.R;
import com.briveto.base.ui.base.BaseDialogActivity;
import com.briveto.batterymodule.BatteryScanActivity;
import com.briveto.virusmodule.VirusScanActivity;

public class LauncherAdActivity extends BaseDialogActivity {

  /**
   * Refers to the live instance from onCreate until onDestroy sets it back to null.
   */
  public static Activity currentActivity;
  public boolean refreshEnabled = true;
  public FrameLayout adContainer;
  public ImageView iconImg;
  public TextView titleTv;
  public Button clickBtn;
  /**
   * Launch type from the intent extra; it selects the promotion in refreshUI and the preference
   * flag showAd marks, and stays 0 when the extra is absent.
   */
  public int mType;
  /**
   * Scan code last bound to the action button, reused by the close handler when the open-on-close
   * preference is set.
   */
  public int mCurADType;

  /**
   * The type is passed through unchanged; only 3 to 9 and 16 get a promotion in refreshUI.
   */
  public static void launch(Context context, int type) {
    Intent intent = new Intent(context, LauncherAdActivity.class);
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    intent.putExtra("type", type);
    context.startActivity(intent);
  }

  public final void openScan(int type) {
    Intent intent = null;
    // Codes 0 to 4 open memory, virus, clean, CPU and virus scans and 5 opens the battery scan;
    // any other code starts nothing but still finishes.
    switch (type) {
      case 0:
        intent = new Intent(LauncherAdActivity.this, MemoryScanActivity.class);
        break;
      case 1:
        intent = new Intent(LauncherAdActivity.this, VirusScanActivity.class);
        break;
      case 2:
        // The clean screen is used only when the feature check passes; otherwise code 2 falls back
        // to the memory scan.
        if (FeatureSupport.isSupported(LauncherAdActivity.this, FeatureSupport.CLEAN_FEATURE)) {
          intent = new Intent(LauncherAdActivity.this, CleanActivity.class);
        } else {
          intent = new Intent(LauncherAdActivity.this, MemoryScanActivity.class);
        }
        break;
      case 3:
        intent = new Intent(LauncherAdActivity.this, CpuScanActivity.class);
        break;
      case 4:
        intent = new Intent(LauncherAdActivity.this, VirusScanActivity.class);
        break;
      case 5:
        intent = new Intent(LauncherAdActivity.this, BatteryScanActivity.class);
        break;
      default:
        break;
    }
    if (intent != null) {
      startActivity(intent);
    }
    finish();
  }

  public final void bindClickAction(final int type) {
    // Stored so the close handler, which runs later, opens the same scan as the action button.
    mCurADType = type;
    clickBtn.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        openScan(type);
      }
    });
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    currentActivity = this;
    // getIntent is checked before reading so a missing intent leaves mType at 0.
    if (getIntent() != null) {
      mType = getIntent().getIntExtra("type", 0);
    }
    refreshEnabled = Preferences.getInstance().isLauncherAdRefreshEnabled();
    adContainer = findViewById(R.id.ad_container);
    iconImg = findViewById(R.id.icon);
    titleTv = findViewById(R.id.title);
    clickBtn = findViewById(R.id.home_ad_btn);

    // When mType matches no case, no button listener is set and mCurADType stays 0, so a close
    // with the open-on-close preference starts the memory scan.
    refreshUI();
    findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        // With the preference on, closing acts like the action button; openScan finishes the
        // activity itself, hence the early return.
        if (Preferences.getInstance().shouldOpenOnClose()) {
          openScan(mCurADType);
          return;
        }
        finish();
      }
    });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Detaches the ad views from the container before AdFlags resets its launcher-ad state.
    if (adContainer != null) {
      adContainer.removeAllViews();
    }
    AdFlags.launcherAdShowing = false;
    AdFlags.resetLauncherAd();
    currentActivity = null;
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_ad_dialog;
  }

  @Override
  public void onPause() {
    super.onPause();
    if (AdFlags.launcherAd != null) {
      AdFlags.launcherAd.onPause();
    }
  }

  @Override
  public void onResume() {
    // An exception from the base onResume is printed and swallowed so the ad is still placed and
    // resumed.
    try {
      super.onResume();
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (refreshEnabled) {
      showAd();
    }
    if (AdFlags.launcherAd != null) {
      AdFlags.launcherAd.onResume();
    }
  }

  // Puts the loaded ad into the container and records the impression for the launch type.
  public void showAd() {
    if (this.adContainer != null) {
      if(AdFlags.launcherAd != null) {
        AdFlags.launcherAd.show(this.adContainer);
        AdFlags.launcherAdUsed = true;
      }
    }

    // Only launch types 5 to 9 mark a per-feature flag, for example type 8 calls
    // markCpuCoolerShown; types 3, 4 and 16 go straight to the shared counters below.
    if (mType == 5) {
      Preferences.getInstance().markCleanJunkShown();
    } else if (mType == 6) {
      Preferences.getInstance().markPowerSavingShown();
    } else if (mType == 7) {
      Preferences.getInstance().markCleanBoostShown();
    } else if (mType == 8) {
      Preferences.getInstance().markCpuCoolerShown();
    } else if(mType == 9) {
      Preferences.getInstance().markSmartChargeShown();
    }

    // These counters update even when no container or ad was available.
    Preferences.getInstance().markAdShown();
    Preferences.getInstance().addAdShowCount();
  }

  public final void refreshUI() {
    switch (mType) {
      // Types 3 and 4 share the battery promotion and differ only in the percentage inserted into
      // the title, 10% versus 20%; both bind code 5, the battery scan.
      case 3:
        this.iconImg.setImageResource(R.drawable.ic_launcher_ad_battery);

        this.titleTv.setText(getString(R.string.launcher_ad_battery_title, 10 + "%"));

        this.clickBtn.setText(R.string.btn_save_power);
        bindClickAction(5);
        break;
      case 4:
        this.iconImg.setImageResource(R.drawable.ic_launcher_ad_battery);

        this.titleTv.setText(getString(R.string.launcher_ad_battery_title, 20 + "%"));

        this.clickBtn.setText(R.string.btn_save_power);
        bindClickAction(5);
        break;
      case 5:
        this.iconImg.setImageResource(R.drawable.ic_launcher_ad_boost);
        this.titleTv.setText(R.string.ad_title_boost);
        this.clickBtn.setText(R.string.btn_boost_now);

        bindClickAction(0);
        break;
      // Types 6, 7 and 16 all bind code 1, so each opens the virus scan despite different artwork
      // and text.
      case 6:
        this.iconImg.setImageResource(R.drawable.ic_launcher_ad_virus);
        this.titleTv.setText(R.string.launcher_ad_virus_title);
        this.clickBtn.setText(R.string.btn_scan_now);

        bindClickAction(1);
        break;
      case 7:
        this.iconImg.setImageResource(R.drawable.ic_launcher_ad_scan);
        this.titleTv.setText(R.string.ad_title_virus);
        this.clickBtn.setText(R.string.btn_check_now);
        bindClickAction(1);
        break;
      case 8:
        this.iconImg.setImageResource(R.drawable.ic_launcher_ad_clean);
        this.titleTv.setText(R.string.ad_title_clean);
        this.clickBtn.setText(R.string.btn_clean_now);
        bindClickAction(2);
        break;
      case 9:
        this.iconImg.setImageResource(R.drawable.ic_launcher_ad_cpu);
        this.titleTv.setText(R.string.ad_title_cpu);
        this.clickBtn.setText(R.string.btn_cool_down);
        bindClickAction(3);
        break;
      case 16:
        this.iconImg.setImageResource(R.drawable.ic_launcher_ad_security);
        this.titleTv.setText(R.string.ad_title_security);
        this.clickBtn.setText(R.string.btn_protect_now);
        bindClickAction(1);
        break;
    }
  }
}
