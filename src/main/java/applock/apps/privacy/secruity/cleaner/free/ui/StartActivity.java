/*
 * Runs the launch screen: it reads the stored app_lock_state flag to tell returning users from new
 * ones, shows the agreement links and agree control only to new users, then polls Application once
 * a second through the inherited handler for a splash to show. Control leaves through enterApp,
 * which is reached from the agree button, from a resume after the splash has finished, or from the
 * fifth poll tick for returning users; isStarted keeps it to one run. enterApp sends returning
 * users to MainActivity and others to a router path, and onDestroy stops the polling and clears
 * the splash-showing state.
 */
package applock.apps.privacy.secruity.cleaner.free.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import applock.apps.privacy.secruity.cleaner.free.Application;
import applock.apps.privacy.secruity.cleaner.free.R;
import app.ui.main.StartSwitchListener;

import com.alibaba.android.arouter.launcher.ARouter;

import app.util.FragmentUtils;
import app.common.PrefsHelper;
import app.util.StatusBarUtils;
import app.common.EventTracker;
import core.common.main.util.LockState;
import com.briveto.base.ui.base.BaseActivity;

/**
 * 启动页
 */
public class StartActivity extends BaseActivity implements View.OnClickListener {

    public final String TAG = StartActivity.class.getSimpleName();

    /*
     * 是否进入了app
     * */
    public boolean isStarted = false;
    /**
     * These views are bound in initViews and stay null until onCreate has called it.
     */
    public TextView userAgreementView;
    public TextView privacyPolicyView;
    public Group contentGroup;
    public TextView agreeButton;
    public CheckBox agreeCheckBox;

    /**
     * Counts handled poll messages; it starts at 0 and is never reset, so rescheduling ends for
     * good after the fifth message.
     */
    public int pollTicks;
    /**
     * Set once in onCreate; it decides whether the consent views appear and whether the fifth tick
     * may enter the app.
     */
    public boolean isNewUser;

    @Override
    public int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // A missing key reads as false, so a first launch counts as a new user.
        isNewUser = !PrefsHelper.getInstance(this).getBoolean("app_lock_state", false);
        Application.initSplash();
        initViews(isNewUser);

        EventTracker.trackEvent(EventTracker.EVENT_START_SHOW);
    }

    public final void initViews(boolean isShowNewUserView) {
        userAgreementView = findViewById(R.id.tv_user_agreement);
        privacyPolicyView = findViewById(R.id.tv_privacy_policy);
        contentGroup = findViewById(R.id.group_content);
        agreeButton = findViewById(R.id.tv_agree_and_use);
        agreeCheckBox = findViewById(R.id.chk_agree);

        agreeButton.setOnClickListener(this);
        privacyPolicyView.setOnClickListener(this);
        userAgreementView.setOnClickListener(this);

        Window window = getWindow();
        // Hides the status bar and lets the layout extend under the status and navigation bars.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.blue_start_default));

        setContentVisible(isShowNewUserView);

        if (isShowNewUserView) {
            userAgreementView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            privacyPolicyView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

            // Matches the button to the box's starting state, so an unchecked box starts with the
            // agree button unclickable.
            setAgreeEnabled(agreeCheckBox.isChecked());
            agreeCheckBox.setOnCheckedChangeListener(new StartSwitchListener(this));
        }
        // Starts polling for returning and new users alike: the first message arrives after one
        // second, and handleMessage reschedules it.
        handler.sendEmptyMessageDelayed(1, 1000L);
    }

    public final void setContentVisible(boolean isShow) {
        if (isShow) {
            contentGroup.setVisibility(View.VISIBLE);
        } else {
            contentGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Only clickability and background change; the click listener set in initViews stays attached
     * either way.
     */
    public final void setAgreeEnabled(boolean isEnabled) {
        if (isEnabled) {
            agreeButton.setClickable(true);
            agreeButton.setBackground(getResources().getDrawable(R.drawable.btn_background));
        } else {
            agreeButton.setClickable(false);
            agreeButton.setBackground(getResources().getDrawable(R.drawable.btn_background_disabled));
        }
    }

    @Override
    public void onResume() {
        // If the splash finished while this activity was in the background, it leaves at once;
        // finish runs first, so the isFinishing checks in enterApp skip a second finish.
        if (Application.isSplashFinished()) {
            finish();
            enterApp();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending poll so no tick runs after destruction.
        handler.removeMessages(1);
        Application.setSplashShowing(false);
    }

    /*
     * 开启app
     * */
    public void enterApp() {
        // Stops a second entry, for example an agree tap arriving after a resume or a poll tick
        // has already entered.
        if (isStarted) {
            return;
        }
        isStarted = true;
        PrefsHelper.getInstance(this).setBoolean("is_lock", false);
        EventTracker.trackEvent(this, EventTracker.EVENT_START_ENTER);
        // The flag is read again here rather than from isNewUser.
        if (PrefsHelper.getInstance(this).getBoolean("app_lock_state", false)) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            if (!isFinishing()) {
                finish();
            }
        } else {
            // The first-use time is written only while getIsRecord is not 1, and then the record
            // is set.
            if (PrefsHelper.getIsRecord(this) != 1) {
                PrefsHelper.setFirstUsingTime(this, System.currentTimeMillis());
                PrefsHelper.setRecord(this);
            }
            LockState.needUnlock = false;
            ARouter.getInstance().build("/applockmodule/applockmainactivity").navigation();
            if (!isFinishing()) {
                finish();
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // One tick a second. Ticks 1 to 4 show the splash or poll
            // again. Tick 5 (about 5 s in) does not reschedule: a returning user enters the app,
            // and a new user waits for the agree button.
            pollTicks++;
            if (pollTicks > 4) {
                if (Application.isSplashReady()) {
                    Application.showSplash();
                } else if (!isNewUser) {
                    enterApp();
                    // The app is entered here without a splash, so the splash-showing flag is
                    // cleared.
                    Application.setSplashShowing(false);
                }
            } else {
                if (Application.isSplashReady()) {
                    Application.showSplash();
                } else
                    handler.sendEmptyMessageDelayed(1, 1000L);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_user_agreement:
                openUserAgreement();
                break;
            case R.id.tv_privacy_policy:
                openPrivacyPolicy();
                break;
            // The agree button is clickable only while the checkbox is ticked, so this path runs
            // after consent.
            case R.id.tv_agree_and_use:
                enterApp();
                break;
            default:
        }
    }


    /**
     * Both link handlers pass a fixed address from FragmentUtils to its openUri helper.
     */
    public void openUserAgreement() {
        FragmentUtils.openUri(this, Uri.parse(FragmentUtils.USER_AGREEMENT_URL));
    }

    public void openPrivacyPolicy() {
        FragmentUtils.openUri(this, Uri.parse(FragmentUtils.PRIVACY_POLICY_URL));
    }

}
