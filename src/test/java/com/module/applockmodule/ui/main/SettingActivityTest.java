/*
 * Robolectric tests drive the lock settings screen and check what its controls store. Before each
 * test, setUp calls LockTestSupport.reset and presetLock on the application, so every test starts
 * from the same shared lock state. The fingerprint test builds the screen twice, once before and
 * once after a fingerprint is enrolled. The password test registers this class on EventBus only
 * around the change-password click, so onEvent stands in for the main screen and starts the lock
 * screen from settings. open then takes that started intent and runs it through LockTestSupport.
 */
package com.module.applockmodule.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.common.AppConfig;
import app.lock.mvp.model.MemoModel;
import app.lock.ui.listener.MemoFragment;
import app.lock.ui.listener.SetPasswordFragment;
import applock.util.GestureKeyUtils;

import com.common.base.mvp.core.event.SwitchPassEvent;
import com.module.applockmodule.LockTestSupport;
import com.module.applockmodule.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Lock settings: fingerprint switch, new password, security question. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private Application app;
    /**
     * Assigned only in changePasswordAndSecurityQuestion; onEvent and open both read it, so
     * neither may run before that assignment.
     */
    private SettingActivity settings;

    @Before
    public void setUp() {
        LockTestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        LockTestSupport.presetLock(app);
    }

    @Test
    public void fingerprintSwitchNeedsAnEnrolledFingerprintAndWritesTheSetting() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Before enrolFingerprint is called, the switch is expected to be disabled.
        assertFalse(activity.fingerprintSwitch.isEnabled());

        LockTestSupport.enrolFingerprint(app);
        // The screen is built again after enrolling rather than reusing the first one, so the
        // enabled state is read by a fresh activity.
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(activity.fingerprintSwitch.isEnabled());
        // Each click flips the stored AppConfig setting: the first turns it on, the second turns
        // it off again.
        activity.fingerprintSwitch.performClick();
        assertTrue(AppConfig.INSTANCE.isFingerprintEnabled());
        activity.fingerprintSwitch.performClick();
        assertFalse(AppConfig.INSTANCE.isFingerprintEnabled());
    }

    /** What the main screen does with the event. */
    @Subscribe
    public void onEvent(SwitchPassEvent event) {
        // Runs only while this object is registered, that is during the click made by open at the
        // next call site, and the lock screen it starts is what open reads back.
        GestureUnlockActivity.startChangePassword(settings);
    }

    private GestureUnlockActivity open(int button) {
        settings.findViewById(button).performClick();
        // getNextStartedActivity consumes the intent, so each open call sees only the activity
        // started by its own click.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        return LockTestSupport.startLockScreen(intent);
    }

    @Test
    public void changePasswordAndSecurityQuestion() {
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        EventBus.getDefault().register(this);
        GestureUnlockActivity change = open(R.id.btn_change_password);
        // Unregistered right after the click, so the later security-question click is not also
        // turned into a password change.
        EventBus.getDefault().unregister(this);
        assertEquals(GestureUnlockActivity.MODE_CHANGE, change.mode);
        SetPasswordFragment password = LockTestSupport.shown(change);
        // The switch is clicked before typing. The same four digits are then entered twice, and
        // the stored gesture must verify as 9, 8, 7, 6.
        password.switchButton.performClick();
        LockTestSupport.enterNumber(password.numberView, "9876");
        LockTestSupport.enterNumber(password.numberView, "9876");
        assertTrue(GestureKeyUtils.verifyGesture(app, Arrays.asList(9, 8, 7, 6)));
        assertTrue(change.isFinishing());

        GestureUnlockActivity question = open(R.id.btn_security_question);
        MemoFragment memo = LockTestSupport.shown(question);
        // Reached from settings with a lock already preset, so the memo page is expected not to be
        // in first-setup mode.
        assertFalse(memo.firstSetup);
        memo.resultEdit.setText("green");
        memo.confirmButton.performClick();
        assertEquals("green", new MemoModel(app).getAnswer());
        assertTrue(question.isFinishing());
    }
}
