/*
 * Shows a screen that cannot be dismissed with Back, for an uninstalled app's package, holding a
 * CleanFragment and a shared uninstall ad. start packs the package name under "data" in a Bundle
 * sent as the "info" extra, and onCreate hands that Bundle to the fragment as arguments. The
 * uninstall ad is kept in AdFlags. onResume shows it in adLayout and marks it used, onPause and
 * onResume pass lifecycle calls on to it, and onDestroy clears its showing flag and resets it.
 */
package applock.apps.privacy.secruity.cleaner.free.background.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import applock.apps.privacy.secruity.cleaner.free.R;
import app.data.model.AppInfo;
import app.scan.ui.CleanFragment;
import app.scan.ui.UninstallDialogClickListener;

import lib.core.manager.AdFlags;

import app.util.StatusBarUtils;

import com.briveto.base.ui.base.BaseDialogActivity;

/**
 * 卸载对话框
 */
public class DialogUninstallActivity extends BaseDialogActivity {
    public FrameLayout adLayout;
    public CleanFragment contentFragment;

    public static void start(Context context, AppInfo appInfo) {
        Intent intent = new Intent(context, DialogUninstallActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed only when the caller is not an Activity, for example a
        // receiver or service.
        if(!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("data", appInfo.getPackageName());
        intent.putExtra("info", bundle);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dialog_uninstall;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Any exception during setup, including from super.onCreate, is printed and swallowed, so
        // the screen carries on with whichever fields were already set; adLayout may then be null,
        // which onResume checks.
        try {
            super.onCreate(savedInstanceState);
            Bundle bundle = getIntent().getBundleExtra("info");
            adLayout = findViewById(R.id.ad_layout);
            findViewById(R.id.ad_close_btn).setOnClickListener(new UninstallDialogClickListener(this));

            contentFragment = new CleanFragment();
            contentFragment.setArguments(bundle);
            // The fragment fills ad_content_layout and receives the package name under the "data"
            // key of its arguments.
            fragmentManager.beginTransaction().add(R.id.ad_content_layout, contentFragment).commit();

            StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(DialogUninstallActivity.this, R.color.base_bg_color), 0);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This clears the shared flag on every way the screen can end, not only through close().
        AdFlags.uninstallAdShowing = false;
        AdFlags.resetUninstallAd();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(AdFlags.uninstallAd != null) {
            AdFlags.uninstallAd.onPause();
        }
    }

    @Override
    public void onResume() {
        // Exceptions from the ad calls, or from super.onResume, are printed and do not stop the
        // activity.
        try {
            super.onResume();

            if(adLayout != null && AdFlags.uninstallAd != null) {
                // This runs on each resume, so the ad is put into adLayout again whenever the
                // dialog returns to the foreground.
                AdFlags.uninstallAd.show(adLayout);
                AdFlags.uninstallAdUsed = true;
            }

            if(AdFlags.uninstallAd != null) {
                AdFlags.uninstallAd.onResume();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back, so the dialog closes only through finish, for example
        // close().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void close() {
        finish();
    }
}
