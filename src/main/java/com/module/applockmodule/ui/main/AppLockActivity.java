/*
 * Shows the app-lock list screen. The presenter's entries reach showLockInfos, which splits them
 * into whitelisted "sensitive" apps and other apps, puts a title row before each group, and
 * refreshes an adapter whose header holds the capture and one-key buttons. The one-key button
 * checks the lock state of the sensitive group and calls lockApps or unlockApps. Both assume those
 * entries sit at list indexes 1..n, right after the first title. Capture opens only once its
 * permissions are held, either at once or through onRequestPermissionsResult. Back navigation
 * first tries a loaded interstitial ad; otherwise a close event is posted and the screen finishes.
 */
package com.module.applockmodule.ui.main;

import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.core.api.AdController;
import app.core.base.event.EventBus;
import app.event.AppEvents;
import app.base.common.helper.AppSettings;
import app.util.KeyboardUtils;
import app.util.PrefsHelper;
import app.util.StatusBarUtils;
import app.core.common.ad.InterstitialAdFactory;
import app.base.feature.event.ExitEvent;
import app.common.ActivityStarter;
import app.common.EventTracker;
import app.base.feature.util.FeatureSupport;
import applock.util.AppWhitelist;
import app.lock.core.mvp.AppLockPresenter;
import app.lock.core.mvp.AppLockView;
import applock.data.manager.LockManager;
import app.lock.ui.listener.LockAdListener;
import app.lock.ui.listener.ItemClickListener;
import app.lock.core.ui.main.SearchTextWatcher;
import app.lock.core.ui.main.adapter.AppLockAdapter;

import com.module.applockmodule.R;
import com.module.applockmodule.mvp.bean.CommLockInfo;
import com.module.applockmodule.service.LockService;
import com.module.applockmodule.ui.capture.CaptureActivity;
import com.briveto.base.ui.base.BaseViewActivity;

import java.util.ArrayList;
import java.util.List;

public class AppLockActivity extends BaseViewActivity<AppLockPresenter> implements AppLockView {
    /**
     * Static flag read in onResume: when true, the list reloads once and the flag is set back to
     * false. onDestroy also clears it.
     */
    public static boolean needsRefresh = false;
    public AdController interstitialAd;
    public Toolbar toolbar;
    public LinearLayout topView;
    public RecyclerView recyclerView;
    public EditText queryEdit;
    public ImageView searchButton;
    public TextView openText;
    public ImageView newCaptureImage;
    public View captureButton;
    public View oneKeyButton;

    public View headerView;

    /**
     * Flat rows shown by the adapter: title rows mixed with app entries, rebuilt from scratch by
     * each showLockInfos call.
     */
    public List<CommLockInfo> lockInfoList = new ArrayList<>();//显示列表数据

    /**
     * The adapter gets this same list object, so clearing and refilling lockInfoList followed by a
     * notify call is enough to update the screen.
     */
    public AppLockAdapter adapter = new AppLockAdapter(lockInfoList);

    /**
     * Last one-key state. It is overwritten only when the sensitive group is all locked or all
     * unlocked. With a mixed group the previous value decides, and the click then flips it.
     */
    public boolean allLocked = false;//每次判断所有应用是否锁定

    /**
     * Holds only the sensitive entries from the latest load, in the same order they take in
     * lockInfoList after the first title.
     */
    public List<CommLockInfo> sensitiveList = new ArrayList<>();//敏感类App，用于一键锁和一键解锁，只在这里加数据

    @Override
    public AppLockPresenter createPresenter() {
        return new AppLockPresenter();
    }

    @Override
    public void showLockInfos(List<CommLockInfo> lockInfos) {
        hideLoading();

        lockInfoList.clear();
        sensitiveList.clear();
        List<CommLockInfo> sensitiveLockInfoList = new ArrayList<>();
        List<CommLockInfo> otherLockInfoList = new ArrayList<>();
        for (CommLockInfo lockInfo : lockInfos) {
            if (AppWhitelist.instance.getAllowedPackages().contains(lockInfo.getPackageName())) {
                sensitiveLockInfoList.add(lockInfo);
            } else {
                otherLockInfoList.add(lockInfo);
            }
        }
        // The sensitive title is at index 0 only when this group is non-empty. lockApps and
        // unlockApps count on that layout.
        if (!sensitiveLockInfoList.isEmpty()) {
            //敏感应用加入到headview下面
            CommLockInfo sensitiveZone = new CommLockInfo();
            sensitiveZone.setItemType(CommLockInfo.TYPE_TITLE);
            sensitiveZone.setTitle(getResources().getString(R.string.applock_sensitive_apps));
            lockInfoList.add(sensitiveZone);

            lockInfoList.addAll(sensitiveLockInfoList);

            sensitiveList.addAll(sensitiveLockInfoList);
        }
        if (!otherLockInfoList.isEmpty()) {
            //其他应用加入到后面
            CommLockInfo otherZone = new CommLockInfo();
            otherZone.setItemType(CommLockInfo.TYPE_TITLE);
            otherZone.setTitle(getResources().getString(R.string.applock_other_apps));
            lockInfoList.add(otherZone);

            lockInfoList.addAll(otherLockInfoList);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Marks capture as enabled, clears the new-capture badge flag, and hides its image, so the
     * badge stays hidden until the flag is set again.
     */
    public final void resetCaptureFlags() {
        AppSettings.instance.setCaptureEnabled(true);
        AppSettings.instance.setNewCaptureBadge(false);
        newCaptureImage.setVisibility(View.GONE);
    }

    @Override
    public void showSearchResults(List<CommLockInfo> lockInfos) {
        showLockInfos(lockInfos);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_lock;
    }

    public final int getInterstitialAdResId() {
        return R.array.inter_lock_ids;
    }

    public final void loadInterstitialAd() {
        // The id is a fixed resource, so the ad is always created and starts loading here.
        // LockAdListener gets this activity for its callbacks.
        if (getInterstitialAdResId() != 0) {
            interstitialAd = InterstitialAdFactory.create(this, getInterstitialAdResId());
            interstitialAd.setListener(new LockAdListener(this));
            interstitialAd.loadAd();
        }
    }

    public final void initHeaderViews() {
        // Inflated with no parent and later set as the adapter header. Adapter positions are
        // therefore one higher than lockInfoList indexes.
        headerView = getLayoutInflater().inflate(R.layout.header_app_lock, null);
        captureButton = headerView.findViewById(R.id.btn_capture);
        openText = headerView.findViewById(R.id.text_open);

        oneKeyButton = headerView.findViewById(R.id.btn_one_key);
        newCaptureImage = headerView.findViewById(R.id.img_new_capture);
    }

    public final void initViews() {
        toolbar = findViewById(R.id.toolbar);
        topView = findViewById(R.id.top_view);
        recyclerView = findViewById(R.id.recyclerView);
        searchButton = findViewById(R.id.btn_search);
        queryEdit = findViewById(R.id.edit_query);
    }

    @Override
    public void initView() {
        initViews();
        initHeaderViews();

        // Locks again the package last recorded by LockService, unless it is null or empty.
        // unlockApps clears this value when it unlocks that package.
        if (LockService.lastPackageName != null && !TextUtils.isEmpty(LockService.lastPackageName)) {
            LockManager.getInstance(this).lockApp(LockService.lastPackageName);
        }
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.applock_topbar));
        loadInterstitialAd();

        toolbar.setNavigationIcon(com.briveto.comm.R.drawable.ic_arrow_back_black);
        toolbar.setTitle(R.string.main_title);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(R.string.main_title);
        }
        setupStatusBar();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter.setHeaderView(headerView);


        adapter.setOnItemClickListener(new ItemClickListener(this));
        recyclerView.setAdapter(adapter);

        searchButton.setOnClickListener(view -> {
            // The search icon toggles. A hidden field is shown with the keyboard. A visible field
            // is cleared and hidden, and the full list is reloaded from the presenter.
            if (queryEdit.getVisibility() == View.INVISIBLE) {
                queryEdit.setVisibility(View.VISIBLE);
                searchButton.setImageResource(R.drawable.ic_lock_x);
                toolbar.setTitle("");
                KeyboardUtils.showKeyboard(this, queryEdit);
            } else {
                queryEdit.setText("");
                queryEdit.setVisibility(View.INVISIBLE);
                searchButton.setImageResource(R.drawable.ic_lock_search);
                toolbar.setTitle(R.string.main_title);
                presenter.loadLockInfos(AppLockActivity.this);
                KeyboardUtils.hideKeyboard(this);
            }
        });
        queryEdit.addTextChangedListener(new SearchTextWatcher(this));

        // The loading state ends in showLockInfos, which calls hideLoading when the presenter
        // delivers data.
        showLoading();

        presenter.loadLockInfos(this);


        captureButton.setOnClickListener(view -> {
            // Opens capture only when all FeatureSupport.CAPTURE_PERMISSIONS are held. Otherwise the
            // result comes back in onRequestPermissionsResult.
            if (FeatureSupport.hasPermissions(this, FeatureSupport.CAPTURE_PERMISSIONS)) {
                resetCaptureFlags();
                ActivityStarter.startActivity(this, CaptureActivity.class);
            } else {
                ActivityCompat.requestPermissions(this, FeatureSupport.CAPTURE_PERMISSIONS, 0x1006);
            }
        });
        // The "open" hint is hidden only when the capture permissions are held and capture is
        // enabled. onResume repeats this check.
        if (FeatureSupport.hasPermissions(this, FeatureSupport.CAPTURE_PERMISSIONS)) {
            if (AppSettings.instance.isCaptureEnabled()) {
                openText.setVisibility(View.GONE);
            } else {
                openText.setVisibility(View.VISIBLE);
            }
        } else {
            openText.setVisibility(View.VISIBLE);
        }

        oneKeyButton.setOnClickListener(v -> {
            // Example: 3 sensitive apps, all locked, set allLocked to true, so unlockApps(3) runs
            // and the flag becomes false. If 1 of 3 is locked, neither count equals 3, and the
            // stored allLocked chooses the action.
            if (!sensitiveList.isEmpty()) {
                //判断所有敏感应用是否加锁
                int lockCount = 0;
                int unlockedCount = 0;
                for (CommLockInfo commLockInfo : sensitiveList) {
                    if (commLockInfo.isLocked()) {
                        lockCount = lockCount + 1;
                    } else {
                        unlockedCount = unlockedCount + 1;
                    }
                }
                if (lockCount == sensitiveList.size()) {
                    allLocked = true;
                }
                if (unlockedCount == sensitiveList.size()) {
                    allLocked = false;
                }
                if (allLocked) {
                    unlockApps(sensitiveList.size());
                    allLocked = false;
                } else {
                    lockApps(sensitiveList.size());
                    allLocked = true;
                }
            }
        });

    }

    /**
     * Returns true only if a loaded ad was shown. Otherwise it posts CLOSE_EVENT and returns
     * false, so callers continue with their own back handling.
     */
    public boolean showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show((ViewGroup) null);
            return true;
        } else {
            EventBus.getInstance().post(AppEvents.CLOSE_EVENT);
            return false;
        }
    }

    //解锁
    public final void unlockApps(int size) {
        // Indexes 1..size skip the first title row and match sensitiveList's order. The adapter
        // position is i+1 because of the header. An exception stops the loop, leaving the
        // remaining entries untouched.
        for (int i = 1; i <= size; i++) {//跳过分组标题
            try {
                CommLockInfo commLockInfo = lockInfoList.get(i);
                String packageName = commLockInfo.getPackageName();
                commLockInfo.setLocked(false);
                LockManager.getInstance(this).unlockApp(packageName);
                // Forgets the package in memory and in stored prefs, so initView will not lock it
                // again.
                if (TextUtils.equals(LockService.lastPackageName, packageName)) {
                    LockService.lastPackageName = "";
                    PrefsHelper.getInstance(this).putString(LockService.KEY_LAST_PACKAGE, "");
                }
                adapter.notifyItemChanged(i + 1);
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
    }

    //加锁
    public final void lockApps(int size) {
        // Index of the last row. An i past it ends the method, which guards against a list shorter
        // than size+1.
        int listSize = lockInfoList.size() - 1;//最后一个下标
        for (int i = 1; i <= size; i++) {//跳过分组标题
            if (i <= listSize) {
                lockInfoList.get(i).setLocked(true);
                LockManager.getInstance(this).lockApp(lockInfoList.get(i).getPackageName());
                adapter.notifyItemChanged(i + 1);
            } else {
                return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked again on every resume, since permissions or the capture setting may have changed
        // while the screen was away.
        if (FeatureSupport.hasPermissions(this, FeatureSupport.CAPTURE_PERMISSIONS) && AppSettings.instance.isCaptureEnabled()) {
            openText.setVisibility(View.GONE);
        } else {
            openText.setVisibility(View.VISIBLE);
        }
        // The badge image follows the stored flag, which resetCaptureFlags sets to false.
        if (AppSettings.instance.isNewCaptureBadge()) {
            newCaptureImage.setVisibility(View.VISIBLE);
        } else {
            newCaptureImage.setVisibility(View.GONE);
        }
        if (needsRefresh) {
            showLoading();
            presenter.loadLockInfos(AppLockActivity.this);
            needsRefresh = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // Posts a plain string event on the shared bus as the screen goes away.
        EventBus.post("updateAppInfo");
        needsRefresh = false;
    }

    public final void setupStatusBar() {
        Window window = getWindow();
        // Lollipop and above get a solid status bar color with layout flags that let content draw
        // under it. Older versions only get a translucent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.applock_topbar));
            int flags = window.getDecorView().getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(flags);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The back-home click is tracked once, because the setting is turned off after the
            // first time.
            if (AppSettings.instance.isTrackBackClick()) {
                EventTracker.trackEvent(getApplication(), EventTracker.clickBackHome);
                AppSettings.instance.setTrackBackClick(false);
            }
            if (showInterstitialAd()) {
                return true;
            } else {
                onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only when an ad is shown. Otherwise default key handling runs,
        // after showInterstitialAd has posted CLOSE_EVENT.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && showInterstitialAd()) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        // Tells other subscribers about the exit before this activity finishes.
        EventBus.post(new ExitEvent());
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Capture opens only if no requested permission was denied. Any denial returns and leaves
        // the hint as it was.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        openText.setVisibility(View.GONE);
        resetCaptureFlags();
        ActivityStarter.startActivity(this, CaptureActivity.class);
    }

}
