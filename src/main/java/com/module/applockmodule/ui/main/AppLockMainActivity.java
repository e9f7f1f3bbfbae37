/*
 * Shows the main app-lock grid. After a one-second delay the presenter's entries reach
 * showLockInfos, which splits them into whitelisted "sensitive" apps and others, adds a title row
 * for each group, and packs the apps into rows of up to four through groupItems. lockedCount holds
 * the number of locked apps and sets the action button's text and enabled state, both after
 * loading and in toggleLock. The action button opens the gesture unlock screen, and a close event
 * or a LockChangedEvent finishes the activity.
 */
package com.module.applockmodule.ui.main;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.event.AppEvents;
import app.base.common.helper.ClickHelper;
import app.common.EventTracker;
import applock.util.AppWhitelist;
import app.lock.core.data.LockChangedEvent;
import app.lock.core.mvp.AppLockPresenter;
import app.lock.core.mvp.AppLockView;
import app.lock.core.mvp.bean.AppLockItem;
import applock.data.manager.LockManager;
import app.lock.ui.listener.ChildClickListener;
import app.lock.core.ui.main.adapter.AppLockMainAdapter;
import app.tools.service.ServiceUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.module.applockmodule.R;
import com.module.applockmodule.mvp.bean.CommLockInfo;
import com.module.applockmodule.service.LoadAppListService;
import com.briveto.base.ui.base.BaseViewActivity;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/applockmodule/applockmainactivity")
public class AppLockMainActivity extends BaseViewActivity<AppLockPresenter> implements AppLockView {

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public Button actionButton;

    /**
     * Starts at 0. showLockInfos adds each locked entry it receives, and toggleLock moves the
     * count up or down by one.
     */
    public int lockedCount = 0;//锁定app数量

    /**
     * Rows shown by the adapter: title rows and rows holding up to four apps. This list is also
     * the adapter's backing list.
     */
    public List<AppLockItem> itemList = new ArrayList<>();//顶层数据

    public AppLockMainAdapter adapter = new AppLockMainAdapter(itemList);

    @Override
    public AppLockPresenter createPresenter() {
        return new AppLockPresenter();
    }

    public final void initViews() {
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recyclerView);
        actionButton = findViewById(R.id.btn_action);
    }

    @Override
    public void showSearchResults(List<CommLockInfo> lockInfos) {

    }

    @Override
    public void showLockInfos(List<CommLockInfo> lockInfos) {

        List<CommLockInfo> sensitiveLockInfoList = new ArrayList<>();
        List<CommLockInfo> otherLockInfoList = new ArrayList<>();
        for (int i = 0; i < lockInfos.size(); i++) {
            if (AppWhitelist.instance.getAllowedPackages().contains(lockInfos.get(i).getPackageName())) {
                sensitiveLockInfoList.add(lockInfos.get(i));
            } else {
                otherLockInfoList.add(lockInfos.get(i));
            }
        }

        AppLockItem sensitiveZone = new AppLockItem();
        sensitiveZone.setItemType(AppLockItem.TYPE_TITLE);
        sensitiveZone.setTitle(getResources().getString(R.string.applock_sensitive_apps));
        itemList.add(sensitiveZone);
        groupItems(sensitiveLockInfoList);
        AppLockItem otherZone = new AppLockItem();
        otherZone.setItemType(AppLockItem.TYPE_TITLE);
        otherZone.setTitle(getResources().getString(R.string.applock_other_apps));
        itemList.add(otherZone);

        groupItems(otherLockInfoList);
        for (CommLockInfo lockInfo : lockInfos) {
            if (lockInfo.isLocked()) {
                lockedCount += 1;
            }
        }

        adapter.notifyDataSetChanged();

        // Button text by count: 1 uses protect_1, 2 to 5 use protect_2_5, and 6 or more use
        // protect_more, with the count as argument. At 0 the button shows plain text and is
        // disabled.
        if (lockedCount > 0) {
            if (lockedCount == 1) {
                actionButton.setText(getResources().getString(R.string.protect_1));
            } else if (lockedCount > 1 && lockedCount < 6) {
                actionButton.setText(getResources().getString(R.string.protect_2_5, "" + lockedCount));
            } else {
                actionButton.setText(getResources().getString(R.string.protect_more, "" + lockedCount));
            }
            actionButton.setEnabled(true);
        } else {
            actionButton.setText(R.string.protect);
            actionButton.setEnabled(false);
        }
        hideLoadingDialog();
    }

    /**
     * Makes ceil(n/4) rows. Example: 10 apps give 10/4 = 2 with a remainder of 2, so 3 rows hold
     * 4, 4 and 2 apps. An empty list adds no rows.
     */
    public final void groupItems(List<CommLockInfo> lockInfos) {
        int commLockInfosSize = lockInfos.size();
        int size = lockInfos.size() / 4;
        int remainder = lockInfos.size() % 4;
        if (remainder > 0) {
            size = size + 1;
        }
        int start = 0;
        int end = 0;

        for (int i = 0; i < size; i++) {
            start = i * 4;
            end = (i + 1) * 4;
            // Clamps the last row's end to the list size, so subList never goes past the end.
            if (end > commLockInfosSize) {
                end = commLockInfosSize;
            }
            AppLockItem item = new AppLockItem();
            List<CommLockInfo> infos = new ArrayList<>();//每组最多4个
            // Copies the range into a new list, because subList alone would be a view backed by
            // lockInfos.
            infos.addAll(lockInfos.subList(start, end));
            item.setItemType(AppLockItem.TYPE_APPS);
            item.setLockInfos(infos);
            itemList.add(item);
        }
    }

    @Override
    public void onEvent(String event) {
        if (event.equals(AppEvents.CLOSE_EVENT)) {
            finish();
        }
        super.onEvent(event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_lock_main;
    }


    @SuppressLint("NewApi")
    @Override
    public void initView() {
        initViews();

        // Starts LoadAppListService before the lock entries are requested.
        ServiceUtils.startService(LoadAppListService.class);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        setupStatusBar();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter.setHeaderView(createHeadView());
        adapter.setOnItemChildClickListener(new ChildClickListener(this));
        recyclerView.setAdapter(adapter);

        // Throttled to one click per 800 ms. Each accepted click is tracked and opens the gesture
        // unlock screen.
        ClickHelper.setOnThrottledClickListener(actionButton, 800L, button -> {
            EventTracker.trackEvent(EventTracker.clickProtect);
            GestureUnlockActivity.startUnlock(AppLockMainActivity.this);
            return null;
        });

        showLoadingDialog();

        // The loading dialog stays up for at least one second. showLockInfos closes it after the
        // data arrives.
        handler.postDelayed(() -> presenter.loadLockInfos(AppLockMainActivity.this), 1000L);

    }

    public final View createHeadView() {
        return LayoutInflater.from(this).inflate(R.layout.item_app_head, null);
    }

    public final void setupStatusBar() {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.applock_status_bar));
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
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Flips one app's lock in memory and in LockManager, changes lockedCount by one, and reapplies
     * the button text rules. The adapter position is position+1 because of the header view.
     */
    public void toggleLock(CommLockInfo lockInfo, int position) {
        if (lockInfo.isLocked()) {
            lockInfo.setLocked(false);
            LockManager.getInstance(this).unlockApp(lockInfo.getPackageName());
            lockedCount -= 1;
        } else {
            lockInfo.setLocked(true);
            LockManager.getInstance(this).lockApp(lockInfo.getPackageName());
            lockedCount += 1;
        }
        if (lockedCount > 0) {
            if (lockedCount == 1) {
                actionButton.setText(getResources().getString(R.string.protect_1));
            } else if (lockedCount > 1 && lockedCount < 6) {
                actionButton.setText(getResources().getString(R.string.protect_2_5, "" + lockedCount));
            } else {
                actionButton.setText(getResources().getString(R.string.protect_more, "" + lockedCount));
            }
            actionButton.setEnabled(true);
        } else {
            actionButton.setText(R.string.protect);
            actionButton.setEnabled(false);
        }
        adapter.notifyItemChanged(position + 1);
    }

    @Subscribe
    public void refresh(LockChangedEvent event) {
        try {
            showLoadingDialog();
            handler.postDelayed(this::finish, 500L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
