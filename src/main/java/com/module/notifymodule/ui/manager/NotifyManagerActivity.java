/*
 * Screen that shows the notification manager fragment under a toolbar with a back arrow and a menu
 * entry for the managed apps. It has no presenter of its own, and all its content comes from the
 * fragment placed in the container during initView.
 */
package com.module.notifymodule.ui.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.notify.manager.ui.NotifyManagerFragment;
import app.util.FragmentUtils;

import com.app.base.ui.mvp.BasePresenter;
import com.briveto.base.ui.base.BaseViewActivity;
import com.module.notifymodule.R;
import com.module.notifymodule.ui.setting.NotifySettingActivity;

/**
 * The notification cleaner's message list (NotifyManagerFragment); its menu opens the managed
 * apps.
 */
public class NotifyManagerActivity extends BaseViewActivity<BasePresenter> {

    public static void start(Context context) {
        Intent intent = new Intent(context, NotifyManagerActivity.class);
        // A context that is not an activity, such as a service or the application, can only start
        // an activity in a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.notify_manager_activity;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        Toolbar toolbar = findViewById(R.id.common_toolbar);
        toolbar.setTitle(R.string.notify_manage_setting);
        toolbar.setNavigationIcon(R.mipmap.notify_tool_bar_back);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar set just above, so it is not null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        FragmentUtils.replace(getSupportFragmentManager(), NotifyManagerFragment.newInstance(), R.id.container, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.notify_manager_menu, menu);
        // Returning true makes the menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.notify_menu_apps) {
            NotifySettingActivity.start(this, 0);
            return true;
        }
        // The toolbar's back arrow arrives as android.R.id.home, and pressing it just finishes
        // this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
