/*
 * Shows a screen that cannot be dismissed with Back, for a newly installed app, holding a
 * VirusScanFragment for that package and a shared install ad. start puts the package name in a
 * Bundle under "data" and stores it as the "info" extra, and onCreate passes that same Bundle to
 * the fragment as its arguments. The ad object lives in AdFlags, not here. onResume attaches it to
 * adLayout and marks it used, onPause and onResume pass lifecycle calls on to it, and onDestroy
 * clears its showing flag and resets it.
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
import app.data.model.AppInfo;
import app.scan.ui.InstallDialogClickListener;
import app.scan.ui.VirusScanFragment;

import lib.core.manager.AdFlags;
import app.util.StatusBarUtils;

import com.briveto.base.ui.base.BaseDialogActivity;

/**
 * 安装对话框
 */
public class DialogInstallActivity extends BaseDialogActivity{
    public ConstraintLayout rootLayout;
    public FrameLayout adLayout;
    public VirusScanFragment contentFragment;

    public static void start(Context context, AppInfo appInfo) {
        Intent intent = new Intent(context, DialogInstallActivity.class);
        // A non-Activity context, such as a service or receiver, can only start an activity with
        // FLAG_ACTIVITY_NEW_TASK; from an Activity the current task is reused.
        if(!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("data", appInfo.getPackageName());
        intent.putExtra("info", bundle);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dialog_install;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = findViewById(R.id.root_view);
        adLayout = findViewById(R.id.ad_layout);
        findViewById(R.id.ad_close_btn).setOnClickListener(new InstallDialogClickListener(this));
        Bundle bundle = getIntent().getBundleExtra("info");
        contentFragment = new VirusScanFragment();
        contentFragment.setArguments(bundle);
        // The fragment is added into ad_content_layout of the layout from getLayoutId, using the
        // fragmentManager inherited from the base class.
        fragmentManager.beginTransaction().add(R.id.ad_content_layout, contentFragment).commit();

        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.base_bg_color), 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy runs however the screen ends, so the shared flag is cleared whether close() or
        // the system finished it.
        AdFlags.installAdShowing = false;
        AdFlags.resetInstallAd();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming Back keeps the dialog on screen, so it only leaves through finish, as
            // close() calls it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        if(AdFlags.installAd != null) {
            AdFlags.installAd.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if(adLayout != null && AdFlags.installAd != null) {
            // This runs on every resume, so the ad is put into adLayout again after the dialog
            // comes back from the background.
            AdFlags.installAd.show(adLayout);
            AdFlags.installAdUsed = true;
        }

        if(AdFlags.installAd != null) {
            AdFlags.installAd.onResume();
        }
    }

    public void close() {
        finish();
    }
}
