/*
 * Shows a low-battery dialog at 87% of the screen width, with a highlighted percentage, a battery
 * icon and an ad slot. The first level shown is the one stored in Preferences. Later levels arrive
 * through BatteryObservable, because the activity registers itself as an observer and update
 * forwards each BatteryInfo level to updateBatteryLevel. The shared battery-low ad held in AdFlags
 * is attached on resume and told about pause and resume. On destroy, the activity leaves the
 * observable and the AdFlags state is reset.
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

import androidx.annotation.Nullable;

import app.common.ScreenUtils;
import com.platform.base.event.BatteryInfo;
import com.platform.base.event.BatteryObservable;
import app.common.DimensionUtils;
import app.common.TextHighlighter;
import lib.core.manager.AdFlags;
import com.platform.charge.prefs.Preferences;

import com.briveto.base.ui.base.BaseDialogActivity;

import java.util.Observable;

public class BatteryLowActivity extends BaseDialogActivity {
    public TextView messageText;
    public ImageView batteryIcon;
    public FrameLayout adContainer;

    /**
     * 开启电量不足弹框
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BatteryLowActivity.class);
        // A non-Activity context, such as a service or receiver, has no task to start into, so
        // FLAG_ACTIVITY_NEW_TASK is needed there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 更新电池电量
     */
    public final void updateBatteryLevel(int level) {
        // The level is put into the dialog_electricity text as a percentage, so 15 becomes "15%".
        // That same "15%" substring is then enlarged to 24dp and coloured.
        String message = String.format(getString(R.string.dialog_electricity), level + "%");
        messageText.setText(TextHighlighter.highlightText(message, level + "%",
                DimensionUtils.dpToPx(this, 24.0F),
                getResources().getColor(R.color.dialog_10),
                17));
        // Levels up to 10 get the 10 icon, and levels 11 to 20 get the 20 icon. For example, 15
        // shows ic_pop_low_20. Above 20 the icon is left as it was.
        if (level <= 10) {
            batteryIcon.setImageResource(R.mipmap.ic_pop_low_10);
        } else if (level <= 20) {
            batteryIcon.setImageResource(R.mipmap.ic_pop_low_20);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The title feature and window flags are applied before super.onCreate, because
        // requestWindowFeature fails once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The cast truncates the width. On a 1080 px wide screen, 0.87 × 1080 = 939.6, so the
        // dialog is 939 px wide.
        lp.width = (int) (0.87 * ScreenUtils.getScreenWidth(this));
        getWindow().setAttributes(lp);
        super.onCreate(savedInstanceState);
        // Views are bound before the observer is registered, because registering immediately calls
        // updateBatteryLevel, which writes to messageText and batteryIcon.
        initViews();
        registerBatteryObserver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The observer is removed so the BatteryObservable instance stops calling update on this
        // finished activity.
        BatteryObservable.getInstance(this).deleteObserver(this);
        AdFlags.resetBatteryLowAd();
        AdFlags.batteryLowAdShowing = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != AdFlags.batteryLowAd) {
            AdFlags.batteryLowAd.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ad is attached only when both the ad and the container exist, and only then is it
        // marked as used.
        if (null != AdFlags.batteryLowAd && null != adContainer) {
            AdFlags.batteryLowAd.show(adContainer);
            AdFlags.batteryLowAdUsed = true;
        }
        if (null != AdFlags.batteryLowAd) {
            AdFlags.batteryLowAd.onResume();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_two;
    }

    @Override
    public void update(Observable o, Object arg) {
        super.update(o, arg);
        // Only battery events that carry a BatteryInfo change the display. Other observables or
        // arguments are ignored here.
        if (o instanceof BatteryObservable && arg instanceof BatteryInfo) {
            updateBatteryLevel(((BatteryInfo) arg).getLevel());
        }
    }

    public void registerBatteryObserver() {
        BatteryObservable.getInstance(this).addObserver(this);
        updateBatteryLevel(Preferences.getInstance().getBatteryLevel());
    }

    public final void initViews() {
        // Any exception during lookup or listener setup is printed and swallowed. Fields not
        // reached before the failure stay null.
        try {
            messageText = findViewById(R.id.text);
            batteryIcon = findViewById(R.id.img_bg);
            adContainer = findViewById(R.id.ad_container);
            findViewById(R.id.btn_close).setOnClickListener(v -> finish());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
