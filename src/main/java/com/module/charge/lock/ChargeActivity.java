/*
 * Shows a charging dialog at 87% of the screen width, with the battery percentage and a
 * charge-status phrase. BatteryTextFormatter builds that phrase from the status and the level.
 * Initial values come from Preferences, and later BatteryInfo updates from BatteryObservable reach
 * updateBatteryText through update. The shared charge ad in AdFlags is placed in ad_container on
 * resume and told about pause and resume. On destroy, the observer is removed and the charge-ad
 * flags are reset. The close button uses CloseClickListener.
 */
package com.module.charge.lock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.ScreenUtils;
import com.platform.base.event.BatteryInfo;
import com.platform.base.event.BatteryObservable;
import app.common.DimensionUtils;
import app.common.TextHighlighter;
import lib.core.manager.AdFlags;
import com.platform.charge.prefs.Preferences;
import com.screen.charge.listener.CloseClickListener;
import com.screen.charge.listener.text.BatteryTextFormatter;

import com.briveto.base.ui.base.BaseDialogActivity;

import java.util.Observable;

/**
 * 充电提示
 */
public class ChargeActivity extends BaseDialogActivity {
    public TextView percentText;
    public ImageView backgroundImage;
    public ImageView closeButton;
    public FrameLayout adContainer;

    /**
     * 开始充电提示弹窗
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ChargeActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is added only for non-Activity callers, such as a service or
        // receiver, because they have no task of their own to start into.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, finish is also called explicitly so that the dialog is
        // closed.
        super.onBackPressed();
        finish();
}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window setup, super.onCreate and view binding all sit in one try block. Any
        // exception is printed, and the activity keeps whatever state it had reached.
        try {
            // The title feature and window flags go before super.onCreate, because
            // requestWindowFeature must run before content is added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // The width is truncated to an int. On a 1080 px screen, 0.87 × 1080 = 939.6, so the
            // dialog is 939 px wide.
            lp.width = (int) (0.87 * ScreenUtils.getScreenWidth(this));
            getWindow().setAttributes(lp);
            super.onCreate(savedInstanceState);
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the observer stops BatteryObservable from delivering updates to this destroyed
        // activity.
        BatteryObservable.getInstance(this).deleteObserver(this);
        // The charge ad is reset and its showing flag cleared, so AdFlags no longer treats this
        // dialog's ad as live.
        AdFlags.resetChargeAd();
        AdFlags.chargeAdShowing = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pause is forwarded to the ad only when one has been set in AdFlags.
        if (null != AdFlags.chargeAd) {
            AdFlags.chargeAd.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attaching happens only when both the container and the ad exist, and chargeAdUsed is
        // set only in that case.
        if (null != adContainer && null != AdFlags.chargeAd) {
            AdFlags.chargeAd.show(adContainer);
            AdFlags.chargeAdUsed = true;
        }
        // The ad's onResume is forwarded whenever the ad exists, even when there was no container
        // to show it in.
        if (null != AdFlags.chargeAd) {
            AdFlags.chargeAd.onResume();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_two;
    }

    @Override
    public void update(Observable o, Object arg) {
        super.update(o, arg);
        // An update is acted on only when a BatteryObservable sends a BatteryInfo. The level and
        // the charge status are both taken from that one event.
        if (o instanceof BatteryObservable && arg instanceof BatteryInfo) {
            BatteryInfo info = (BatteryInfo) arg;
            updateBatteryText(info.getLevel(), info.getChargeStatus());
        }
    }

    public void initViews() {
        BatteryObservable.getInstance(this).addObserver(this);
        adContainer = findViewById(R.id.ad_container);
        backgroundImage = findViewById(R.id.img_bg);
        percentText = findViewById(R.id.text);
        closeButton = findViewById(R.id.btn_close);
        BatteryObservable.getInstance(this).addObserver(this);
        closeButton.setOnClickListener(new CloseClickListener(this));
        // The dialog first shows the level and status stored in Preferences, so it has text before
        // any battery event arrives.
        updateBatteryText(Preferences.getInstance().getBatteryLevel(), Preferences.getInstance().getChargeStatus());
    }

    /**
     * 更新电量百分比、充电状态文本
     *
     * @param level      电池电量
     * @param chargeType 充电状态
     */
    public final void updateBatteryText(int level, int chargeType) {
        // The dialog_electric format string takes two arguments: the level as a percentage (for
        // example "80%") and the status text for the same level and charge type.
        String batteryText = String.format(getString(R.string.dialog_electric), level + "%", BatteryTextFormatter.format(this, chargeType, level));
        // Only the "80%" part of the formatted text is enlarged to 24dp and given the
        // dialog_electricity colour.
        percentText.setText(
                TextHighlighter.highlightText(
                        batteryText,
                        level + "%",
                        DimensionUtils.dpToPx(this, 24.0F),
                        getResources().getColor(R.color.dialog_electricity),
                        17)
        );
    }
}
