/*
 * Picks one of three paths when the screen is created: if the repository reports notifications
 * already enabled and the intent does not ask for the app list only, it opens
 * NotifyManagerActivity and finishes. If the app list only is asked for, it shows the manager
 * fragment. Otherwise it shows the start fragment. The toolbar and status bar are recoloured each
 * time the fragment changes. When any launched activity returns with notification listener access
 * now granted, the presenter turns the cleaner on and the page switches to the manager. initViews
 * sets the toolbar, repository and presenter, so every other method depends on it having run
 * first.
 */
package com.module.notifymodule.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import notify.repository.NotifyRepository;
import notify.repository.NotifyRepositoryImpl;
import app.module.notify.ui.setting.NotifyManagerFragment;
import app.module.notify.ui.setting.NotifySettingPresenter;
import app.module.notify.ui.setting.NotifyStartFragment;
import app.module.notify.util.NotificationTextExtractor;
import app.util.FragmentUtils;
import app.util.StatusBarUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.module.notifymodule.R;
import com.module.notifymodule.ui.manager.NotifyManagerActivity;
import com.briveto.base.ui.base.BaseViewActivity;

/**
 * 通知栏设置界面
 */
@Route(path = "/notifymodule/notifysettingativity")
public class NotifySettingActivity extends BaseViewActivity<NotifySettingPresenter> {

    /**
     * 用户是否从外部设置过来的
     */
    public boolean onlyShowApp=false;

    /**
     * 引导工具仓库
     */
    public NotifyRepository notifyRepository;
    /**
     * Read from the "EXTRA_IS_FULLSCREEN" extra. When true, the toolbar stays hidden until
     * switchPage shows the manager page.
     */
    public boolean fullScreen;
    public NotifyStartFragment startFragment;
    public NotifyManagerFragment managerFragment;
    public Toolbar toolbar;

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for a non-Activity context, because Android requires a
     * task to start into from such a context. The extra is always true, so initViews goes straight
     * to the manager fragment whatever the permission state.
     */
    public static void start(Context context ,int requestCode) {
        Intent intent = new Intent(context, NotifySettingActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("ISONLYSHOWAPP",true);
        context.startActivity(intent);
    }

    public void doNothing() {
        // do nothing
    }

    /**
     * Reuses the cached fragment if there is one. It switches to a white status bar and toolbar
     * with the dark back icon and title colour, which is the opposite of showStartFragment's
     * scheme.
     */
    public final void showManagerFragment() {
        if (managerFragment == null) {
            managerFragment = NotifyManagerFragment.newInstance();
        }
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        toolbar.setTitleTextColor(getResources().getColor(R.color.notify_tool_bar_text_color));
        toolbar.setNavigationIcon(R.mipmap.notify_tool_bar_back);
        FragmentUtils.replace(getSupportFragmentManager(), managerFragment, R.id.container, false);
    }

    /**
     * The fragment is built once, so it keeps the fullScreen value read in initViews; later
     * changes to the field do not reach it.
     */
    public final void showStartFragment() {
        if (startFragment == null) {
            startFragment = NotifyStartFragment.newInstance(fullScreen);
        }
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.notify_start));
        toolbar.setBackgroundColor(getResources().getColor(R.color.notify_start));
        toolbar.setNavigationIcon(R.mipmap.notify_tool_bar_white_back);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));

        FragmentUtils.replace(getSupportFragmentManager(), startFragment, R.id.container, false);
    }

    /**
     * The manager path records the guide as shown before anything else reads the repository. In
     * full-screen mode it also restores the toolbar that initViews hid.
     */
    public void switchPage(boolean showManager) {
        if (showManager) {
            showManagerFragment();
            notifyRepository.setGuideShown(true);
            if (fullScreen) {
                toolbar.setVisibility(View.VISIBLE);
            }
        } else {
            showStartFragment();
        }
    }

    /**
     * Runs for every request and result code. It checks the system setting directly, so returning
     * from any screen with access granted turns the cleaner on and moves to the manager page.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 检测通知访问权是否打开，打开则进入管理器
        if (NotificationTextExtractor.isNotificationListenerEnabled(this)) {
            refreshViews();
            switchPage(true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override public void onDestroy() {

        super.onDestroy();
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    /**
     * The toolbar's up arrow goes through onBackPressed, so it behaves the same as the system back
     * key.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId== android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void onResume() {
        super.onResume();
        if (!notifyRepository.isGuideShown()) { // 之前未显示过or 正在显示
            notifyRepository.setGuideShown(false);
        }
    }

    @Override public void onStop() {

        super.onStop();
    }

    @Override public int getLayoutId() {
        return R.layout.notify_setting_activity;
    }

    /**
     * 通过标题栏有无,判断用户的不同流程,
     * 如果是从设置进来,显示标题栏
     */
    @Override
    public void initViews() {
        toolbar = findViewById(R.id.common_toolbar);

        setupToolbar();

        Intent intent = getIntent();

        // Both extras default to false when missing, which makes a plain launch show the start
        // fragment unless notifications are already enabled.
        if (intent != null) {
            fullScreen = intent.getBooleanExtra("EXTRA_IS_FULLSCREEN", false);
            if (fullScreen) {
                toolbar.setVisibility(View.GONE);
            }

        }
        if (intent!=null){
            onlyShowApp=intent.getBooleanExtra("ISONLYSHOWAPP",false);
        }

        notifyRepository = new NotifyRepositoryImpl(this);
        // Created here so that the presenter and the first showManagerFragment call share this
        // same fragment instance.
        managerFragment = NotifyManagerFragment.newInstance();

        presenter = new NotifySettingPresenter(notifyRepository, managerFragment);


        //权限判断，如果没有，去申请

        if (notifyRepository.isNotifyEnabled()&&!onlyShowApp) {

            NotifyManagerActivity.start(this);
            finish();
        } else if(onlyShowApp){
            showManagerFragment();
        } else {
            showStartFragment();
        }
    }

    /**
     * Notification access was just granted: the cleaner is turned on.
     */
    public void refreshViews() {
        presenter.setCleanerOn(this, true);
    }

    public void setupToolbar() {
        // The action bar is set only when the toolbar exists, which is why getSupportActionBar is
        // null-checked afterwards.
        if (toolbar != null) {
            toolbar.setTitle(getString(R.string.notify_manage_setting));
            toolbar.setTitleTextColor(getResources().getColor(R.color.notify_tool_bar_text_color));
            toolbar.setNavigationIcon(R.mipmap.notify_tool_bar_back);

            //发现toolbar可以是空指针
            setSupportActionBar(toolbar);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

    }

    @Override
    public NotifySettingPresenter createPresenter() {
        return null;
    }
}
