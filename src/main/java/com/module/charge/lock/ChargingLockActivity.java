/*
 * Shows a full-screen charging lock screen with the time, date and battery level, an optional
 * banner ad and an optional interstitial trigger. bindViews draws the initial values, reads the ad
 * configuration and then loads the banner. BatteryObservable, TimeObservable and
 * ScreenStateObservable feed update, which refreshes the views or, on any screen-state change,
 * requests the interstitial. The close button, the back key and screen changes send the
 * charge_inter_action broadcast when the interstitial flag is set. DismissHelper calls onDismiss
 * to finish the activity. All observers and the helper are released in onDestroy.
 */
package com.module.charge.lock;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.screen.charge.listener.BannerAdListener;
import app.ads.core.api.AdController;
import core.base.AppLog;
import com.platform.base.event.BatteryInfo;
import com.platform.base.event.BatteryObservable;
import com.platform.base.event.ScreenStateObservable;
import com.platform.base.event.TimeObservable;
import lib.core.manager.loader.NativeAdFactory;
import app.charge.config.ConfigModel;
import com.platform.charge.prefs.Preferences;

import com.module.charge.lock.receiver.DismissHelper;
import com.briveto.base.ui.base.BaseDialogActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Observable;

public class ChargingLockActivity extends BaseDialogActivity
        implements View.OnClickListener, DismissHelper.DismissListener {
    public final String TAG = ChargingLockActivity.class.getSimpleName();
    public TextView mTimeTextView, mDateTextView;
    public TextView mBatteryTextView;
    public ImageView mCloseImageView;
    /**
     * The time format is 24-hour hours and minutes, so 2:05 pm shows as "14:05".
     */
    public SimpleDateFormat mTimeFormat;
    /**
     * The date format is month then day, so 7 March shows as "03/07".
     */
    public SimpleDateFormat mDateFormat;
    /**
     * Set by loadAdConfig. While it is true, closing the screen, pressing back or a screen-state
     * change sends the interstitial broadcast.
     */
    public boolean mIsShowInterAd;
    /**
     * Set by loadAdConfig. loadBannerAd creates a banner only when this is true.
     */
    public boolean mIsShowBannerAd;
    public LinearLayout mAdLayout;
    /**
     * Stays null unless loadBannerAd ran with the banner flag set, so getBannerAd can return null.
     */
    public AdController mChargingBannerAd;
    public DismissHelper mDismissHelper;

    public ChargingLockActivity() {
        mTimeFormat = new SimpleDateFormat("HH:mm");
        mDateFormat = new SimpleDateFormat("MM/dd");
    }

    /**
     * 加载banner广告
     */
    public final void loadBannerAd() {
        // Reads the flag that loadAdConfig sets, so it must run after loadAdConfig, as bindViews
        // arranges.
        if (mIsShowBannerAd) {
            mChargingBannerAd = NativeAdFactory.create(ChargingLockActivity.this,R.array.native_charging_ids);
            AppLog.log("JDOE","mChagingBannerAdLOADLOAD");
            // The listener is given this activity and can reach mAdLayout and the banner through
            // the static getters below.
            mChargingBannerAd.setListener(new BannerAdListener(ChargingLockActivity.this));
            mChargingBannerAd.loadAd();
        }
    }

    /**
     * 跳转插屏广告
     */
    public void sendChargeInterAction() {
        Intent intent = new Intent();
        // The action is the package name plus ".charge_inter_action". For a package
        // com.example.app this is "com.example.app.charge_inter_action". Any receiver registered
        // for that action handles it.
        intent.setAction(getPackageName() + ".charge_inter_action");
        sendBroadcast(intent);
    }

    /**
     * 更新时间
     */
    public final void updateDateTime() {
        Date now = new Date();
        String[] week = getResources().getStringArray(R.array.day_week);
        Calendar cal = Calendar.getInstance();
        cal.setTime(now);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so w is 0 to 6. For example, Wednesday
        // (4) gives index 3. The day_week array therefore needs seven names starting with Sunday.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        String weekStr = week[w];
        mDateTextView.setText(getString(R.string.charging_date, weekStr, mDateFormat.format(now)));
        mTimeTextView.setText(mTimeFormat.format(now));
    }

    /**
     * 更新电池电量显示
     *
     * @param batteryLevel int 电量
     */
    public final void updateBatteryLevel(int batteryLevel) {
        // Only the bare number is shown, with no percent sign.
        mBatteryTextView.setText(String.valueOf(batteryLevel));
    }

    @Override
    public void onClick(View v) {
        // The broadcast is sent before finish, so the interstitial request goes out as the lock
        // screen closes.
        if (mIsShowInterAd) {
            sendChargeInterAction();
        }
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lock-screen setup runs after super.onCreate, because bindViews looks up views in the
        // layout named by getLayoutId.
        initLockScreen();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each singleton observable drops this activity, and the dismiss helper is unregistered,
        // so none of them call into it after it is destroyed.
        BatteryObservable.getInstance(this).deleteObserver(this);
        TimeObservable.getInstance(this).deleteObserver(this);
        ScreenStateObservable.getInstance(this).deleteObserver(this);
        mDismissHelper.unregister();
    }

    @Override
    public void onDismiss() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key only adds the broadcast. The default handling still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mIsShowInterAd) {
                sendChargeInterAction();
            }
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_charging_lock;
    }

    @Override
    public void update(Observable o, Object arg) {
        super.update(o, arg);
        if (o instanceof ScreenStateObservable) {
            // 屏幕亮、灭
            if (mIsShowInterAd) {
                sendChargeInterAction();
            }
        } else if (o instanceof BatteryObservable) {
            // 电池电量
            if (arg instanceof BatteryInfo) {
                BatteryInfo info = (BatteryInfo) arg;
                updateBatteryLevel(info.getLevel());
            }
        } else if (o instanceof TimeObservable) {
            // 时间变化
            updateDateTime();
        }
    }

    /**
     * 加载广告配置
     */
    public final void loadAdConfig() {
        ConfigModel config = Preferences.getInstance().getConfig();
        // 广告配置输出
        AppLog.log(TAG, "config--->" + new Gson().toJson(config));

        boolean isOrg = Preferences.getInstance().isOrganic();
        // 是否有机
        AppLog.log(TAG, "isOrg--->" + isOrg);

        // Both decisions are made once, when the views are bound, from the stored config and the
        // organic flag. They are not recomputed while the activity lives.
        mIsShowInterAd = config.rollChargingAd(isOrg);
        mIsShowBannerAd = config.rollNatChargingAd(isOrg);

        AppLog.log(TAG, "isShowInterAd--->" + mIsShowInterAd);
        AppLog.log(TAG, "isShowBannerAd--->" + mIsShowBannerAd);
    }

    /**
     * 设置全屏显示
     */
    public final void setupWindowFlags() {
        final Window win = getWindow();
        // 设置全屏
        win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int uiFlagsSystem;
        // On API 21 and above, the window draws its own transparent status bar and adds the
        // fullscreen and layout-stable flags to the existing UI flags. ORing keeps any flags
        // already set. Older versions fall back to a translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            win.setStatusBarColor(Color.TRANSPARENT);
            uiFlagsSystem = win.getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            win.getDecorView().setSystemUiVisibility(uiFlagsSystem);
        } else {
            win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 初始化锁屏控件
     */
    public void initLockScreen() {
        // The window flags come first, then the views, then the observers, so any update that
        // arrives finds views already bound.
        setupWindowFlags();
        bindViews();
        BatteryObservable.getInstance(this).addObserver(this);
        TimeObservable.getInstance(this).addObserver(this);
        ScreenStateObservable.getInstance(this).addObserver(this);
        // The helper is built with this activity as the context and registered with it as the
        // listener, so onDismiss finishes the screen.
        mDismissHelper = new DismissHelper(this);
        mDismissHelper.register(this);
    }

    /**
     * 初始化控件
     */
    public final void bindViews() {
        mTimeTextView = findViewById(R.id.charging_time);
        mDateTextView = findViewById(R.id.charging_date);
        mBatteryTextView = findViewById(R.id.charging_current_battery);
        mCloseImageView = findViewById(R.id.charging_close);
        mCloseImageView.setOnClickListener(this);

        mAdLayout = findViewById(R.id.charging_ad_layout);

        // The time and battery are shown right away, so the screen is filled before the first
        // observer event arrives.
        updateDateTime();
        updateBatteryLevel(Preferences.getInstance().getBatteryLevel());

        // The ad configuration has to be loaded before loadBannerAd, because that method checks
        // mIsShowBannerAd.
        loadAdConfig();

        loadBannerAd();
    }

    /**
     * Static accessors give other classes, such as the banner listener, the ad container and the
     * banner controller. The banner may be null.
     */
    public static LinearLayout getAdLayout(ChargingLockActivity context) {
        return context.mAdLayout;
    }

    public static AdController getBannerAd(ChargingLockActivity context) {
        return context.mChargingBannerAd;
    }
}
