/*
 * initView builds the three pages, the three tabs and their listeners, and both listener classes
 * get this activity. The back key leads into showExitDialog, which walks eight feature prefs in a
 * fixed order. It either hands the exit screen for the first unused feature to
 * AdDialogLauncher.showAdThen or ends the app. openFunction marks a feature used and opens it; in
 * this class it is reached from JumpEvent and from the storage-permission result. A separate path
 * turns an EndPageEvent into a one-time toast: onEvent only sets pendingExitCheck, and onResume
 * shows the toast once HomeFragment reports index -1.
 */
package applock.apps.privacy.secruity.cleaner.free.ui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import applock.apps.privacy.secruity.cleaner.free.R;
import app.launch.callbacks.AdDialogLauncher;
import app.ui.main.BottomTabListener;
import app.ui.main.MainPageChangeListener;
import app.home.adapter.TabPagerAdapter;
import app.home.view.FunctionListFragment;
import app.home.view.HomeFragment;
import app.home.view.MeFragment;

import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.ashokvarma.bottomnavigation.ShapeBadgeItem;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.app.base.ui.mvp.BasePresenter;
import com.common.base.mvp.core.event.SwitchPassEvent;
import app.util.PrefsHelper;
import lib.core.manager.prefs.Preferences;
import com.common.module.event.EndPageEvent;
import com.common.module.event.JumpEvent;
import app.common.ActivityStarter;
import app.base.feature.util.FeatureSupport;
import com.common.module.util.app.AppUtils;
import com.module.applockmodule.ui.main.GestureUnlockActivity;
import com.module.clean.ui.main.CleanActivity;
import com.module.cpu.ui.main.CpuScanActivity;
import com.module.memoryscan.ui.main.MemoryScanActivity;
import com.module.notifymodule.ui.setting.NotifySettingActivity;
import com.module.wifi.ui.WifiScanActivity;
import com.briveto.base.BaseApplication;
import com.briveto.base.ui.base.BaseViewActivity;
import com.briveto.batterymodule.BatteryScanActivity;
import com.briveto.photomodule.PrivacyAlbumActivity;
import com.briveto.virusmodule.VirusScanActivity;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

/**
 * Main screen with three pages in a ViewPager and a bottom bar of three tabs. The back key never
 * closes it directly; it always goes through showExitDialog.
 */
public class MainActivity extends BaseViewActivity<BasePresenter> {
    /**
     * A color resource id, not an ARGB value.
     */
    public static int defaultTabColor = R.color.theme_primary;
    public ViewPager viewPager;
    /**
     * Filled once in initView, and index 0 is the HomeFragment that onResume reads.
     */
    public ArrayList<Fragment> mFragments = new ArrayList<>();
    public BottomNavigationBar bottomNavigationBar;
    /**
     * Built on every initView, but attached to the lock and album tabs only on the first open.
     */
    public ShapeBadgeItem badgeFirst;
    public ShapeBadgeItem badgeSecond;
    /**
     * 退出Dialog里的值
     */
    public String exitFunction = null;
    /**
     * exitMessage and exitIconRes are overwritten only when a feature is found. When none is, they
     * keep their last values and only exitFunction is reset.
     */
    public String exitMessage = null;
    public int exitIconRes = 0;

    @Override
    public void initView() {
        viewPager = findViewById(R.id.vp);
        bottomNavigationBar = findViewById(R.id.bottom_navigation_bar);

        setStatusBarColor(R.color.theme_primary);
        // Written on every initView, so each creation of this screen sets NO_ACTIVE back to false.
        PrefsHelper.getInstance(this).putBoolean("NO_ACTIVE", false);
        // A limit of 3 with only three pages means no page fragment is ever destroyed. onResume
        // depends on this because it casts mFragments.get(0).
        viewPager.setOffscreenPageLimit(3);

        badgeFirst = new ShapeBadgeItem();
        badgeFirst.setShape(0);
        badgeFirst.setShapeColor(getResources().getColor(R.color.red)); // 设置格颜色
        // A 6 by 6 dp dot at the top end corner of its tab, 5 dp from the edge.
        badgeFirst.setSizeInDp(this, 6, 6);
        badgeFirst.setGravity(Gravity.END | Gravity.TOP);
        badgeFirst.setEdgeMarginInDp(this, 5);
        //创建Badge


        badgeSecond = new ShapeBadgeItem();
        badgeSecond.setShape(0);
        badgeSecond.setShapeColor(getResources().getColor(R.color.red)); // 设置格颜色
        badgeSecond.setSizeInDp(this, 6, 6);
        badgeSecond.setGravity(Gravity.END | Gravity.TOP);
        badgeSecond.setEdgeMarginInDp(this, 5);

        bottomNavigationBar.setMode(1);

        // The home tab is the same on every open and never gets a badge.
        BottomNavigationItem homeItem = new BottomNavigationItem(R.drawable.ic_home_tab_checked,
                getResources().getString(R.string.main_home));
        homeItem.setInactiveIconResource(R.drawable.ic_home_tab_unchecked);
        bottomNavigationBar.addItem(homeItem);

        // Tabs are added in the order home, lock, album, which must match the page order in
        // mFragments. Both branches build the same items, but on first open the lock and album
        // tabs also carry the red badges.
        if (PrefsHelper.getInstance(this).getBoolean("isFirstOpenMain", true)) {
            BottomNavigationItem lockItem = new BottomNavigationItem(R.drawable.ic_lock_tab_checked, getResources().getString(R.string.main_lock));
            lockItem.setInactiveIconResource(R.drawable.ic_lock_tab_unchecked);
            lockItem.setBadgeItem(badgeFirst);
            bottomNavigationBar.addItem(lockItem);
            BottomNavigationItem albumItem = new BottomNavigationItem(R.drawable.ic_album_tab_checked, getResources().getString(R.string.main_album));
            albumItem.setInactiveIconResource(R.drawable.ic_album_tab_unchecked);
            albumItem.setBadgeItem(badgeSecond);
            bottomNavigationBar.addItem(albumItem);
            // Later opens of the main screen go without the badges.
            PrefsHelper.getInstance(this).putBoolean("isFirstOpenMain", false);
        } else {
            BottomNavigationItem lockItem = new BottomNavigationItem(R.drawable.ic_lock_tab_checked,
                    getResources().getString(R.string.main_lock));
            lockItem.setInactiveIconResource(R.drawable.ic_lock_tab_unchecked);
            bottomNavigationBar.addItem(lockItem);
            BottomNavigationItem albumItem = new BottomNavigationItem(R.drawable.ic_album_tab_checked,
                    getResources().getString(R.string.main_album));
            albumItem.setInactiveIconResource(R.drawable.ic_album_tab_unchecked);
            bottomNavigationBar.addItem(albumItem);
        }
        // Both colors are passed as resource ids. Like the items, they must be set before
        // initialise, which builds the tabs from what has been added.
        bottomNavigationBar.setActiveColor(R.color.home_bg);
        //底部导航栏背景颜色
        bottomNavigationBar.setBarBackgroundColor(R.color.home_tab_bg);
        bottomNavigationBar.initialise();

        // Index 0 must stay a HomeFragment, because onResume casts it without checking.
        mFragments.add(HomeFragment.newInstance());
        mFragments.add(new FunctionListFragment());
        mFragments.add(new MeFragment());
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), mFragments);

        // Both listeners receive this activity and can reach viewPager and bottomNavigationBar
        // through its public fields.
        bottomNavigationBar.setTabSelectedListener(new BottomTabListener(this));
        viewPager.setOnPageChangeListener(new MainPageChangeListener(this));
        viewPager.setAdapter(adapter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        // The layout must contain vp and bottom_navigation_bar, since initView uses both lookups
        // without a null check.
        return R.layout.activity_main;
    }

    @Override
    public BasePresenter createPresenter() {
        // This screen has no presenter.
        return null;
    }

    /*------------------------------退出广告弹窗---------------------------------------*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key stops the default finish. Leaving goes through the exit prompt,
        // or straight out once every feature has been used.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returns true even when showExitDialog ends the app.
            showExitDialog();
            return true;
        }
        // Every other key keeps its default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 显示  退出Dialog
     */
    public final void showExitDialog() {
        // The order of these checks sets the priority. The first feature whose pref still reads
        // "0" is offered, and an absent pref counts as "0". openFunction writes "1", so each
        // feature drops out of the chain after its first use.
        if (PrefsHelper.getInstance(this).getString("function_boost", "0").equals("0")) {
            // Example: with function_boost and function_viruses at "1" and function_cpu absent,
            // the chain stops at the cpu branch and offers the CPU scan.
            exitFunction = "function_boost";
            exitIconRes = R.drawable.func_boost;
            exitMessage = getString(R.string.func_boost);
            // Only this branch logs the chosen icon id.
            Log.e("退出Dialog","tuichu"+exitIconRes);
        } else if (PrefsHelper.getInstance(this).getString("function_viruses", "0").equals("0")) {
            exitFunction = "function_viruses";
            exitIconRes = R.drawable.func_viruses;
            exitMessage = getString(R.string.func_viruses);
        } else if (PrefsHelper.getInstance(this).getString("function_cpu", "0").equals("0")) {
            exitFunction = "function_cpu";
            exitIconRes = R.drawable.func_cpu;
            exitMessage = getString(R.string.func_cpu);
        } else if (PrefsHelper.getInstance(this).getString("function_clean", "0").equals("0")) {
            exitFunction = "function_clean";
            exitIconRes = R.drawable.func_clean;
            exitMessage = getString(R.string.func_clean);
        } else if (PrefsHelper.getInstance(this).getString("function_battery", "0").equals("0")) {
            exitFunction = "function_battery";
            exitIconRes = R.drawable.func_battery;
            exitMessage = getString(R.string.func_battery);
        } else if (PrefsHelper.getInstance(this).getString("function_picture", "0").equals("0")) {
            exitFunction = "function_picture";
            exitIconRes = R.drawable.func_picture;
            exitMessage = getString(R.string.func_picture);
        } else if (PrefsHelper.getInstance(this).getString("function_wifi", "0").equals("0")) {
            exitFunction = "function_wifi";
            exitIconRes = R.drawable.func_wifi;
            exitMessage = getString(R.string.func_wifi);
        } else if (PrefsHelper.getInstance(this).getString("function_notif", "0").equals("0")) {
            exitFunction = "function_notif";
            exitIconRes = R.drawable.func_notif;
            exitMessage = getString(R.string.func_notif);
        } else {
            // All eight keys read "1" here. A null value makes the branch below exit the app
            // instead of showing the exit screen.
            exitFunction = null;
        }

        // 所有功能都被使用时直接退出app
        if (exitFunction != null) {
            // The lambda reads the three fields when it runs, not when it is posted. A later
            // showExitDialog call before then changes what the exit screen receives.
            AdDialogLauncher.showAdThen(() -> ExitActivity.start(this, exitFunction, exitIconRes, exitMessage));
        } else {
            // finish runs after exitApp returns and closes this screen as well.
            AppUtils.exitApp(BaseApplication.getInstance());
            finish();
        }
    }

    /**
     * Each case marks its feature as used before launching it, so the exit prompt no longer
     * suggests it. An unmatched name does nothing, and a null func throws NullPointerException
     * from the string switch.
     */
    public final void openFunction(String func, Context context) {
        // The case labels double as pref keys and match showExitDialog's keys one for one. A new
        // feature therefore needs a branch in both methods, or it is never offered or never marked
        // used.
        switch (func) {
            case "function_boost":
                // Each case uses the passed context for both the pref write and the launch. No
                // NEW_TASK flag is added, so that context must be able to start an activity
                // without one.
                PrefsHelper.getInstance(context).putString("function_boost", "1");
                context.startActivity(new Intent(context, MemoryScanActivity.class));
                break;
            case "function_viruses":
                PrefsHelper.getInstance(context).putString("function_viruses", "1");
                context.startActivity(new Intent(context, VirusScanActivity.class));
                break;
            case "function_cpu":
                PrefsHelper.getInstance(context).putString("function_cpu", "1");
                context.startActivity(new Intent(context, CpuScanActivity.class));
                break;
            case "function_clean":
                PrefsHelper.getInstance(context).putString("function_clean", "1");
                // Clean is already marked used when permissions are missing. The method returns
                // after requesting them (code 0x1001 = 4097), so the clean screen is not opened on
                // this call.
                if (!FeatureSupport.hasPermissions(this, FeatureSupport.CLEAN_PERMISSIONS)) {
                    // Requested from this activity even when context is another one, so the result
                    // always arrives in this class's onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(this, FeatureSupport.CLEAN_PERMISSIONS, 0x1001);
                    return;
                }
                PrefsHelper.getInstance(this).putString("function_clean", "1");
                // Unlike the other cases, this one starts the screen from this activity rather
                // than from the passed context.
                ActivityStarter.startActivity(this, CleanActivity.class);
                break;
            case "function_battery":
                PrefsHelper.getInstance(context).putString("function_battery", "1");
                context.startActivity(new Intent(context, BatteryScanActivity.class));
                break;
            case "function_picture":
                PrefsHelper.getInstance(context).putString("function_picture", "1");
                context.startActivity(new Intent(context, PrivacyAlbumActivity.class));
                break;
            case "function_wifi":
                PrefsHelper.getInstance(context).putString("function_wifi", "1");
                context.startActivity(new Intent(context, WifiScanActivity.class));
                break;
            case "function_notif":
                PrefsHelper.getInstance(context).putString("function_notif", "1");
                context.startActivity(new Intent(context, NotifySettingActivity.class));
                break;
        }
    }

    /**
     * The storage request of openFunction("function_clean"): once every permission is granted,
     * the clean screen opens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // super runs first, so the base classes still see every permission result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks the current grant state rather than grantResults, so a partial grant does not
        // open the screen. A denial leaves clean marked used, and the exit prompt no longer offers
        // it.
        if (requestCode == 0x1001 && FeatureSupport.hasPermissions(this, FeatureSupport.CLEAN_PERMISSIONS)) {
            // Re-enters the clean case, whose permission check now passes and opens the screen.
            openFunction("function_clean", this);
        }
    }

    @Subscribe
    public void startPassChange(SwitchPassEvent switchPassEvent) {
        // Opens the password-change screen from this activity without reading the event's
        // contents.
        GestureUnlockActivity.startChangePassword(this);
    }

    @Subscribe
    public void jump(JumpEvent bean) {
        // A feature opened through this event is marked used the same way, so it also leaves the
        // exit chain.
        openFunction(bean.getFunction(), this);
    }

    /**
     * Within this class, only onEvent sets it and only onResume clears it.
     */
    public boolean pendingExitCheck = false;

    /**
     * The tip is not shown here, only flagged for the next onResume. The flag is set only when the
     * config is enabled, the tip was not skipped and it has not been shown yet.
     */
    @Subscribe
    public void onEvent(EndPageEvent event) {
        // An early return here leaves an already set flag as it is rather than clearing it.
        if (!Preferences.getInstance().getConfig().isEnabled()) {
            return;
        }

        if (Preferences.getInstance().isSkipped()) {

            return;
        }

        if (Preferences.getInstance().isTipShown()) {

            return;
        }
        // Repeated events while the flag is set change nothing.
        pendingExitCheck = true;

    }


    @Override
    public void onResume() {
        super.onResume();
        // The toast appears only while HomeFragment reports index -1. Otherwise the flag stays set
        // and is checked again on each resume. markTipShown makes onEvent ignore later events, so
        // the tip shows at most once.
        if (pendingExitCheck && ((HomeFragment) mFragments.get(0)).getSelectedIndex() == -1) {
            AppUtils.showToast(this, R.string.exit_ad_disable);
            // pendingExitCheck is a plain field and is not saved, so only this stored mark carries
            // over to a new instance of this activity.
            Preferences.getInstance().markTipShown();
            pendingExitCheck = false;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // RESULT_OK from the exit screen closes this activity too. Every other result is only
        // passed on to super.
        if (requestCode == ExitActivity.requestCode && resultCode == RESULT_OK) {
            // The OK result still reaches super after finish is requested.
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);

    }
    /*-----------------------------------------------------------------------------------*/
}
