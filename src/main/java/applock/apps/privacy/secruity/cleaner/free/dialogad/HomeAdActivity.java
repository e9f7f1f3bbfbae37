/*
 * Shows a dialog-style screen that places a shared, preloaded home ad from AdFlags into a
 * container and pairs it with one of five randomly chosen promotions, each of which opens a scan
 * screen. onCreate looks up the views, lets refreshUI pick a promotion and bind the action button
 * through bindClickAction, then wires the close button. onResume may place the ad via showAd and
 * forwards resume to the ad, onPause forwards pause, and onDestroy clears the container, the
 * AdFlags home-ad state and the static instance reference. openScan is the exit path for both
 * buttons and finishes the activity every time it runs.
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
import lib.base.util.math.RandomUtils;

import com.module.clean.ui.main.CleanActivity;
import com.module.cpu.ui.main.CpuScanActivity;
import com.module.memoryscan.ui.main.MemoryScanActivity;
import applock.apps.privacy.secruity.cleaner.free.R;
import com.briveto.base.ui.base.BaseDialogActivity;
import com.briveto.virusmodule.VirusScanActivity;

public class HomeAdActivity extends BaseDialogActivity {
    /**
     * Refers to the live instance from onCreate until onDestroy sets it back to null.
     */
    public static Activity currentActivity;
    public FrameLayout adContainer;
    public ImageView iconImg;
    public TextView titleTv;
    public Button clickBtn;

    /**
     * The three arrays are parallel: one index selects the icon, title and button label of a
     * promotion, and that same index is the type handed to openScan (0 memory, 1 virus, 2 clean, 3
     * CPU, 4 virus).
     */
    public int[] iconRes = {
            R.mipmap.ic_ad_boost,
            R.mipmap.ic_ad_virus,
            R.mipmap.ic_ad_clean,
            R.mipmap.ic_ad_cpu,
            R.mipmap.ic_ad_security,
    };

    public int[] titleRes = {
            R.string.ad_title_boost,
            R.string.ad_title_virus,
            R.string.ad_title_clean,
            R.string.ad_title_cpu,
            R.string.ad_title_security,
    };

    public int[] btnRes = {
            R.string.btn_boost_now,
            R.string.btn_check_now,
            R.string.btn_clean_now,
            R.string.btn_cool_down,
            R.string.btn_protect_now,
    };

    /**
     * Scan type last bound to the action button; the close handler reuses it when the
     * open-on-close preference is set.
     */
    public int mCurADType;

    /**
     * Overwritten in onCreate from preferences; when true, every onResume places the ad again and
     * counts another impression.
     */
    public boolean refreshEnabled = true;

    /**
     * Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so the
     * flag is added only in that case.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, HomeAdActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    public final void openScan(int type) {
        Intent intent = null;
        // Types outside 0 to 4 leave intent null, so nothing starts but the dialog still closes.
        switch (type) {
            case 0:
                intent = new Intent(HomeAdActivity.this, MemoryScanActivity.class);
                break;
            case 1:
                intent = new Intent(HomeAdActivity.this, VirusScanActivity.class);
                break;
            case 2:
                // The clean screen is used only when the feature check passes; otherwise type 2
                // falls back to the memory scan.
                if (FeatureSupport.isSupported(HomeAdActivity.this, FeatureSupport.CLEAN_FEATURE)) {
                    intent = new Intent(HomeAdActivity.this, CleanActivity.class);
                } else {
                    intent = new Intent(HomeAdActivity.this, MemoryScanActivity.class);
                }
                break;
            case 3:
                intent = new Intent(HomeAdActivity.this, CpuScanActivity.class);
                break;
            case 4:
                intent  = new Intent(HomeAdActivity.this, VirusScanActivity.class);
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
            @Override
            public void onClick(View view) {
                HomeAdActivity.this.openScan(type);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = this;
        refreshEnabled = Preferences.getInstance().isDialogAdRefreshEnabled();
        adContainer = findViewById(R.id.ad_container);
        iconImg = findViewById(R.id.icon);
        titleTv = findViewById(R.id.title);

        clickBtn = findViewById(R.id.home_ad_btn);

        // refreshUI dereferences iconImg, titleTv and clickBtn, so it must run after the
        // findViewById calls above.
        refreshUI();
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // With the preference on, closing acts like the action button; openScan finishes
                // the activity itself, hence the early return.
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
        // Detaches the ad views from the container before AdFlags resets its home-ad state.
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
        AdFlags.homeAdShowing = false;
        AdFlags.resetHomeAd();
        currentActivity = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ad_dialog;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (AdFlags.homeAd != null) {
            AdFlags.homeAd.onPause();
        }
    }

    @Override
    public void onResume() {
        // An exception from the base onResume is printed and swallowed so the ad is still placed
        // and resumed.
        try {
            super.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (refreshEnabled) {
            showAd();
        }
        if (AdFlags.homeAd != null) {
            AdFlags.homeAd.onResume();
        }
    }

    public int pickRandomIndex() {
        return RandomUtils.nextInt(0, 5);
    }

    // Puts the loaded ad into the container and records the impression.
    public void showAd() {
        if (adContainer != null && AdFlags.homeAd != null) {
            AdFlags.homeAd.show(adContainer);
            AdFlags.homeAdUsed = true;
        }
        // These preference updates run even when no container or ad was available, so each call
        // counts as a shown ad.
        Preferences.getInstance().markAdShown();
        Preferences.getInstance().addAdShowCount();
    }

    public final void refreshUI() {
        int index = pickRandomIndex();
        // Clamps to the last entry; for example an index of 5 with five entries becomes 4.
        if (index >= iconRes.length) {
            index = iconRes.length - 1;
        }
        iconImg.setImageResource(iconRes[index]);
        titleTv.setText(titleRes[index]);
        clickBtn.setText(btnRes[index]);
        bindClickAction(index);
        switch (index) {
            case 0:
                iconImg.setImageResource(iconRes[0]);
                titleTv.setText(titleRes[0]);
                clickBtn.setText(btnRes[0]);
                break;
            case 1:
                iconImg.setImageResource(iconRes[1]);
                titleTv.setText(titleRes[1]);
                clickBtn.setText(btnRes[1]);
                break;
            case 2:
                iconImg.setImageResource(iconRes[2]);
                titleTv.setText(titleRes[2]);
                clickBtn.setText(btnRes[2]);
                break;
            case 3:
                iconImg.setImageResource(iconRes[3]);
                titleTv.setText(titleRes[3]);
                clickBtn.setText(btnRes[3]);
                break;
            case 4:
                iconImg.setImageResource(iconRes[4]);
                titleTv.setText(titleRes[4]);
                clickBtn.setText(btnRes[4]);
                break;
        }
    }
}
