/*
 * Builds the lock settings screen: a toolbar with a back arrow, a fingerprint switch and two
 * buttons. The switch shows AppConfig's stored choice and hands changes to SettingCheckListener. A
 * password change goes out as an event, and editing the question opens GestureUnlockActivity in
 * MODE_MEMO.
 */
package com.module.applockmodule.ui.main;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.common.AppConfig;
import app.core.base.event.EventBus;
import app.lock.ui.listener.SettingCheckListener;
import app.util.StatusBarUtils;

import com.briveto.base.ui.base.BaseActivity;
import com.common.base.mvp.core.event.SwitchPassEvent;
import com.module.applockmodule.R;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;

/**
 * Lock settings: unlock by fingerprint (only where the device has an enrolled fingerprint),
 * change the password, edit the security question.
 */
public class SettingActivity extends BaseActivity {

    public CompoundButton fingerprintSwitch;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_setting;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.applock_topbar));
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(com.briveto.comm.R.drawable.ic_arrow_back_black);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(R.string.applock_setting_title);
        }

        // Whether a fingerprint is usable is checked once, at creation. Without one, the switch
        // can't be changed but still shows the stored choice.
        FingerprintIdentify fingerprint = new FingerprintIdentify(this);
        fingerprint.init();
        fingerprintSwitch = findViewById(R.id.switch_fingerprint);
        fingerprintSwitch.setEnabled(fingerprint.isFingerprintEnable());
        fingerprintSwitch.setChecked(AppConfig.INSTANCE.isFingerprintEnabled());
        // The listener is attached after setChecked, so setting the first state is not reported as
        // a user change.
        fingerprintSwitch.setOnCheckedChangeListener(new SettingCheckListener(this));

        // The main screen, which opened this one, starts the change (MainActivity.startPassChange).
        findViewById(R.id.btn_change_password).setOnClickListener(v -> EventBus.post(new SwitchPassEvent()));
        // MODE_MEMO opens MemoFragment first, with no password step before it.
        findViewById(R.id.btn_security_question).setOnClickListener(v -> GestureUnlockActivity.startEditQuestion(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow does the same as Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
