/*
 * Shows a screen that cannot be dismissed with Back, offering a wifi scan, with a shared wifi ad
 * kept in AdFlags. It takes no extras and adds no fragment; two buttons get listeners that receive
 * this activity, and startWifiScan or close can end it. onResume shows the ad in adLayout and
 * marks it used, onPause and onResume pass lifecycle calls on to the ad, and onDestroy clears the
 * wifi showing flag and resets the ad.
 */
package applock.apps.privacy.secruity.cleaner.free.background.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import applock.apps.privacy.secruity.cleaner.free.R;
import app.scan.ui.WifiDialogClickListener;
import app.scan.ui.WifiSettingsClickListener;

import app.util.StatusBarUtils;

import lib.core.manager.AdFlags;

import com.module.wifi.ui.WifiScanActivity;
import com.briveto.base.ui.base.BaseDialogActivity;

/**
 * WIFI对话框
 */
public class DialogWifiActivity extends BaseDialogActivity {
    public ConstraintLayout rootLayout;
    public FrameLayout adLayout;

    public static void start(Context context) {
        Intent intent = new Intent(context, DialogWifiActivity.class);
        // A caller that is not an Activity must start the screen in a new task, or startActivity
        // fails.
        if(!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dialog_wifi;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(DialogWifiActivity.this, R.color.base_bg_color), 0);

        rootLayout = findViewById(R.id.root_view);
        adLayout = findViewById(R.id.ad_layout);
        // Both listeners receive this activity, so they can call its public methods such as
        // startWifiScan and close.
        findViewById(R.id.wifi_settings_btn).setOnClickListener(new WifiSettingsClickListener(this));
        findViewById(R.id.arrow).setOnClickListener(new WifiDialogClickListener(this));
    }

    @Override
    public void onInitViews() {
        // This adds nothing beyond the base class behaviour.
        super.onInitViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is cleared here because onDestroy runs however the activity finishes.
        AdFlags.wifiAdShowing = false;
        AdFlags.resetWifiAd();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed, so the user cannot leave without the screen's own buttons.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        if(AdFlags.wifiAd != null) {
            AdFlags.wifiAd.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if(adLayout != null && AdFlags.wifiAd != null) {
            // show runs on every resume, putting the ad into adLayout again after the screen comes
            // back to the front.
            AdFlags.wifiAd.show(adLayout);
            AdFlags.wifiAdUsed = true;
        }

        if(AdFlags.wifiAd != null) {
            AdFlags.wifiAd.onResume();
        }
    }

    public void startWifiScan() {
        Intent intent = new Intent(DialogWifiActivity.this, WifiScanActivity.class);
        startActivity(intent);

        // Finishing after the launch removes the dialog, so Back from the scan screen does not
        // return to it.
        finish();
    }

    public void close() {
        finish();
    }
}
