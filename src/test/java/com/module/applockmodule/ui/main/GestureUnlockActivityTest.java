/*
 * Drives GestureUnlockActivity through a first setup, matching number codes, the wait for usage
 * access, right and wrong unlock codes, a forgotten-password reset and fingerprint unlock. The
 * class registers itself on the default EventBus and records every event, so tests can look for
 * LockChangedEvent, StartMainEvent or UnlockFailedEvent after acting. Tests start the screen with
 * startLockScreen and read its fragment with shown; during setup that fragment moves from
 * SetPasswordFragment to MemoFragment. The usage-access tests make Rx's computation scheduler a
 * TestScheduler, so the wait moves only when a test advances it. tearDown resets the plugins
 * again.
 */
package com.module.applockmodule.ui.main;

import static com.module.applockmodule.LockTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.common.AppConfig;
import app.lock.core.data.LockChangedEvent;
import app.lock.core.data.UnlockFailedEvent;
import app.lock.mvp.model.MemoModel;
import app.lock.ui.listener.MemoFragment;
import app.lock.ui.listener.SetPasswordFragment;
import app.util.PrefsHelper;
import applock.util.GestureKeyUtils;

import com.module.applockmodule.LockTestSupport;
import com.module.applockmodule.R;
import com.module.applockmodule.service.LockService;
import com.module.applockmodule.widget.LockScreenInputView;
import com.shared.app.event.StartMainEvent;
import com.support.base.common.LockConfig;

import core.common.main.util.LockState;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Setting the password (with the security question) and unlocking with it. */
@RunWith(RobolectricTestRunner.class)
public class GestureUnlockActivityTest {

    /**
     * JUnit makes a new instance per test, so this list starts empty for each test and fills only
     * through onEvent.
     */
    private final List<Object> events = new ArrayList<>();
    /**
     * Used as the computation scheduler only after answerWithoutUsageAccess installs it.
     */
    private final TestScheduler clock = new TestScheduler();
    private Application app;
    private AppOpsManager appOps;
    private int uid;

    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        reset();
        app = RuntimeEnvironment.getApplication();
        // appOps and uid are kept so tests can later set this app's usage-stats mode.
        appOps = app.getSystemService(AppOpsManager.class);
        uid = app.getApplicationInfo().uid;
        // The Application has started its background service; the tests look at what follows.
        shadowOf(app).clearStartedServices();
        // Registering before any screen starts catches every event posted during a test. tearDown
        // unregisters, because the default bus outlives this instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Drops the TestScheduler handler so later tests get the normal computation scheduler.
        RxJavaPlugins.reset();
    }

    @Test
    public void firstSetupStoresPatternAnswerAndTurnsTheLockOn() {
        GestureUnlockActivity activity = startLockScreen(new Intent(app, GestureUnlockActivity.class));
        SetPasswordFragment password = shown(activity);

        // A three-cell pattern is refused with a toast and no first input is kept. A four-cell
        // pattern is accepted with a "draw again" tip, and drawing the same cells again confirms
        // it.
        drawPattern(password.patternView, 0, 1, 2);
        assertEquals(app.getString(R.string.applock_password_one_tip), ShadowToast.getTextOfLatestToast());
        assertNull(password.firstInput);
        drawPattern(password.patternView, 0, 1, 2, 5);
        assertEquals(app.getString(R.string.applock_draw_again), password.tipText.getText().toString());
        drawPattern(password.patternView, 0, 1, 2, 5);

        MemoFragment memo = shown(activity);
        // Confirming without an answer toasts applock_memo_question_null and leaves the lock off.
        memo.confirmButton.performClick();
        assertEquals(app.getString(R.string.applock_memo_question_null), ShadowToast.getTextOfLatestToast());
        assertFalse(PrefsHelper.getInstance(app).getBoolean("app_lock_state", false));

        // Picks popup item 2 from the question spinner. Typing "Rex" makes the counter read 3/30
        // for its three letters.
        memo.questionSpinner.performClick();
        shadowOf(app).getLatestListPopupWindow().performItemClick(2);
        memo.resultEdit.setText("Rex");
        assertEquals("3/30", memo.tipNumberText.getText().toString());
        memo.confirmButton.performClick();

        // After confirm, the lock flag is on, the pattern is saved, the type is pattern, and the
        // answer and question index 2 are stored. LockService has been started, both events were
        // posted, and the screen is finishing.
        assertTrue(PrefsHelper.getInstance(app).getBoolean("app_lock_state", false));
        assertTrue(GestureKeyUtils.verifyGesture(app, Arrays.asList(0, 1, 2, 5)));
        assertEquals(AppConfig.LOCK_TYPE_PATTERN, AppConfig.INSTANCE.getLockType());
        assertEquals("Rex", new MemoModel(app).getAnswer());
        assertEquals(2, new MemoModel(app).getQuestionIndex());
        assertEquals(LockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(events.stream().anyMatch(e -> e instanceof LockChangedEvent));
        assertTrue(events.stream().anyMatch(e -> e instanceof StartMainEvent));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void numberCodesMustMatchAndTheFingerprintIsOffered() {
        // The fingerprint is enrolled before the screen starts, so the offer can appear once the
        // code is set.
        enrolFingerprint(app);
        GestureUnlockActivity activity = startLockScreen(new Intent(app, GestureUnlockActivity.class));
        SetPasswordFragment password = shown(activity);
        // Switches setup from the pattern to the number pad.
        password.switchButton.performClick();

        // 1234 then 1235 do not match: the tip shows applock_not_match and the first digit box is
        // in its error state. A fresh 1234 entered twice is then accepted.
        enterNumber(password.numberView, "1234");
        enterNumber(password.numberView, "1235");
        assertEquals(app.getString(R.string.applock_not_match), password.tipText.getText().toString());
        assertTrue(((LockScreenInputView) password.digitLayout.getChildAt(0)).isError());
        enterNumber(password.numberView, "1234");
        enterNumber(password.numberView, "1234");

        // Idling shows the fingerprint offer. Accepting it enables the fingerprint, and the
        // activity holds the code 1, 2, 3, 4 with number type.
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_yes).performClick();
        assertTrue(AppConfig.INSTANCE.isFingerprintEnabled());
        assertEquals(activity.newPassword, Arrays.asList(1, 2, 3, 4));
        assertEquals(AppConfig.LOCK_TYPE_NUMBER, activity.newPasswordType);
    }

    /** Without usage access, sets a pattern and answers: the settings open and the wait starts. */
    private MemoFragment answerWithoutUsageAccess(GestureUnlockActivity activity) {
        // Usage-stats access is set to ignored, and a settings activity is registered for the
        // usage-access action so that start has a target. The TestScheduler is installed before
        // confirm because confirm is when the wait begins. After confirm the settings screen is
        // opened for a result, and 300 ms of main-looper time pass.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, uid, app.getPackageName(), AppOpsManager.MODE_IGNORED);
        ComponentName settings = new ComponentName("com.android.settings", "com.android.settings.UsageAccess");
        IntentFilter filter = new IntentFilter(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(settings);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(settings, filter);
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);

        SetPasswordFragment password = shown(activity);
        drawPattern(password.patternView, 0, 4, 8, 7);
        drawPattern(password.patternView, 0, 4, 8, 7);
        MemoFragment memo = shown(activity);
        memo.resultEdit.setText("blue");
        memo.confirmButton.performClick();

        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        return memo;
    }

    @Test
    public void withoutUsageAccessTheSetupWaitsForIt() {
        GestureUnlockActivity activity = startLockScreen(new Intent(app, GestureUnlockActivity.class));
        answerWithoutUsageAccess(activity);
        // 200 ms on the test clock with access still denied leave the lock off. Once access is
        // allowed, another 100 ms let the wait see it, and setup completes with the answer saved.
        clock.advanceTimeBy(200, TimeUnit.MILLISECONDS);
        idle();
        assertFalse(PrefsHelper.getInstance(app).getBoolean("app_lock_state", false));

        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
        idle();
        assertTrue(PrefsHelper.getInstance(app).getBoolean("app_lock_state", false));
        assertEquals("blue", new MemoModel(app).getAnswer());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingTheSetupEndsTheWaitForUsageAccess() {
        ActivityController<GestureUnlockActivity> screen = Robolectric.buildActivity(GestureUnlockActivity.class,
                new Intent(app, GestureUnlockActivity.class)).setup();
        MemoFragment memo = answerWithoutUsageAccess(screen.get());
        // The wait's subscription is live after answering and is disposed once the screen is
        // destroyed.
        assertFalse(memo.timerSubscription.isDisposed());
        screen.pause().stop().destroy();
        assertTrue(memo.timerSubscription.isDisposed());
    }

    @Test
    public void unlockLetsTheRightCodeInAndCountsWrongOnes() {
        // Sets up a number lock of 1234, with capture on after two wrong tries and needUnlock set.
        // KEY_IS_UNLOCK_SELF true means this app itself is being unlocked, so the failure event
        // names this app's package.
        presetLock(app);
        LockConfig.instance.setCaptureEnabled(true);
        LockConfig.instance.setCaptureTimes(2);
        LockState.needUnlock = true;
        Intent intent = new Intent(app, GestureUnlockActivity.class)
                .putExtra(GestureUnlockActivity.KEY_MODE, GestureUnlockActivity.MODE_UNLOCK)
                .putExtra(GestureUnlockActivity.KEY_IS_UNLOCK_SELF, true);
        GestureUnlockActivity activity = startLockScreen(intent);
        SetPasswordFragment password = shown(activity);

        enterNumber(password.numberView, "4321");
        assertEquals(app.getString(R.string.applock_password_wrong), password.tipText.getText().toString());
        // The first wrong code counts 1 and posts no event. The second reaches the captureTimes of
        // 2 and posts UnlockFailedEvent with count 2, while needUnlock stays set and the screen
        // stays open.
        assertEquals(1, activity.failedTimes);
        assertFalse(events.stream().anyMatch(e -> e instanceof UnlockFailedEvent));
        enterNumber(password.numberView, "0000");
        UnlockFailedEvent failed = (UnlockFailedEvent) events.stream().filter(e -> e instanceof UnlockFailedEvent).findFirst().get();
        assertEquals(2, failed.failedTimes);
        assertEquals(app.getPackageName(), failed.packageName);
        assertTrue(LockState.needUnlock);
        assertFalse(activity.isFinishing());

        // The right code clears needUnlock and finishes the screen.
        enterNumber(password.numberView, "1234");
        assertFalse(LockState.needUnlock);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetAfterTheSecurityQuestion() {
        presetLock(app);
        Intent intent = new Intent(app, GestureUnlockActivity.class)
                .putExtra(GestureUnlockActivity.KEY_MODE, GestureUnlockActivity.MODE_UNLOCK);
        GestureUnlockActivity activity = startLockScreen(intent);
        // The forgot dialog shows the colour question. An empty answer toasts
        // applock_memo_question_null, "red" toasts applock_answer_wrong, and "blue", the answer
        // presetLock saved, moves on.
        LockTestSupport.<SetPasswordFragment>shown(activity).forgotText.performClick();
        AlertDialog dialog = activity.forgotDialog;
        assertEquals(app.getString(R.string.applock_memo_question_color),
                ((TextView) dialog.findViewById(R.id.text_question)).getText().toString());
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(app.getString(R.string.applock_memo_question_null), ShadowToast.getTextOfLatestToast());
        ((TextView) dialog.findViewById(R.id.edit_answer)).setText("red");
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(app.getString(R.string.applock_answer_wrong), ShadowToast.getTextOfLatestToast());
        ((TextView) dialog.findViewById(R.id.edit_answer)).setText("blue");
        dialog.findViewById(R.id.btn_ok).performClick();
        idle();

        // The screen now shows SetPasswordFragment for setting rather than unlocking. A new
        // pattern drawn twice replaces the number code and switches the type to pattern.
        SetPasswordFragment reset = shown(activity);
        assertFalse(reset.unlock);
        drawPattern(reset.patternView, 2, 4, 6, 7);
        drawPattern(reset.patternView, 2, 4, 6, 7);
        assertTrue(GestureKeyUtils.verifyGesture(app, Arrays.asList(2, 4, 6, 7)));
        assertEquals(AppConfig.LOCK_TYPE_PATTERN, AppConfig.INSTANCE.getLockType());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void enrolledFingerprintUnlocksAndBackLeavesForHome() {
        // With fingerprint enabled and enrolled and needUnlock set, a plain intent with no mode
        // extra still opens in unlock mode.
        presetLock(app);
        AppConfig.INSTANCE.setFingerprintEnabled(true);
        ShadowFingerprintManager fingerprints = enrolFingerprint(app);
        LockState.needUnlock = true;
        GestureUnlockActivity activity = startLockScreen(new Intent(app, GestureUnlockActivity.class));
        assertEquals(GestureUnlockActivity.MODE_UNLOCK, activity.mode);

        // Back sends the user to the home screen and leaves needUnlock set.
        activity.onBackPressed();
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(LockState.needUnlock);

        // On a newly started screen, a successful fingerprint clears needUnlock and finishes it.
        activity = startLockScreen(new Intent(app, GestureUnlockActivity.class));
        fingerprints.authenticationSucceeds();
        assertFalse(LockState.needUnlock);
        assertTrue(activity.isFinishing());
    }
}
