/*
 * Drives the lock screen around a single container view. readTarget takes the mode and the target
 * app from the intent and the stored lock flag, onCreate puts in the first fragment, and the
 * public callbacks then move the flow on. During setup the chosen password waits in fields until
 * onUnlockSuccess stores it, turns the lock flag on and starts LockService; in the other modes a
 * new password is saved at once. The done flag lets the success path run only once, and the screen
 * finishes at its end. Wrong tries reach IntruderCapture as events on EventBus.
 */
package com.module.applockmodule.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.common.AppConfig;
import app.common.EventTracker;
import app.core.base.event.EventBus;
import app.lock.capture.IntruderCapture;
import app.lock.core.data.LockChangedEvent;
import app.lock.core.data.UnlockFailedEvent;
import app.lock.mvp.model.MemoModel;
import app.lock.ui.listener.MemoFragment;
import app.lock.ui.listener.SetPasswordFragment;
import app.tools.service.ServiceUtils;
import app.util.InstalledApps;
import app.util.PrefsHelper;
import applock.util.GestureKeyUtils;

import com.briveto.base.ui.base.BaseActivity;
import com.module.applockmodule.R;
import com.module.applockmodule.service.LockService;
import com.shared.app.event.StartMainEvent;
import com.support.base.common.LockConfig;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;
import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

import core.common.main.util.LockState;

import java.util.List;

/**
 * The lock screen. Without a mode it sets up the lock when none is set yet (password, security
 * question, usage access; MemoFragment finishes through onUnlockSuccess), and asks for the
 * password otherwise. MODE_UNLOCK checks the password (or fingerprint) for this app or for the
 * locked app of KEY_PACKAGE_NAME, counts wrong tries, and resets a forgotten password after the
 * security question. MODE_CHANGE sets a new password, MODE_MEMO edits the security question.
 */
public class GestureUnlockActivity extends BaseActivity {

    public static final String KEY_MODE = "key_mode";
    public static final String KEY_IS_UNLOCK_SELF = "key_is_unlock_self";
    public static final String KEY_PACKAGE_NAME = "key_package_name";
    /**
     * Also the preferences key for whether a lock has been set up: readTarget reads it to pick the
     * default mode, and the end of setup writes true.
     */
    public static final String KEY_APP_LOCK_STATE = "app_lock_state";

    /**
     * Values of KEY_MODE. Without that extra, readTarget uses MODE_UNLOCK when a lock is stored
     * and MODE_SET when none is.
     */
    public static final int MODE_SET = 0;
    public static final int MODE_UNLOCK = 1;
    public static final int MODE_CHANGE = 2;
    public static final int MODE_MEMO = 3;

    /**
     * Passed to startIdentify as the number of fingerprint attempts allowed.
     */
    public static final int FINGERPRINT_TRIES = 5;

    public int mode;
    /**
     * True unless the intent sets KEY_IS_UNLOCK_SELF to false; in that case success only clears
     * LockState.needUnlock and leaves other apps locked.
     */
    public boolean unlockSelf;
    /** The package being unlocked: a locked app, or this app itself. */
    public String lockPackageName;
    /** Wrong passwords in a row on this screen. */
    public int failedTimes;
    /** The password chosen during setup, stored once the setup finishes. */
    public List<Integer> newPassword;
    /**
     * The lock type chosen with newPassword; savePassword stores the two together.
     */
    public int newPasswordType;
    /**
     * Set by the first onUnlockSuccess; every later call returns at once.
     */
    public boolean done;
    public FingerprintIdentify fingerprintIdentify;
    public TextView fingerprintText;
    public AlertDialog forgotDialog;

    /**
     * Sends no mode and no package, so readTarget picks the mode from the stored flag and
     * unlockSelf stays true. A context that is not an activity needs NEW_TASK to start an
     * activity.
     */
    public static void startUnlock(Context context) {
        Intent intent = new Intent(context, GestureUnlockActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startChangePassword(Activity activity) {
        activity.startActivity(new Intent(activity, GestureUnlockActivity.class).putExtra(KEY_MODE, MODE_CHANGE));
    }

    public static void startEditQuestion(Activity activity) {
        activity.startActivity(new Intent(activity, GestureUnlockActivity.class).putExtra(KEY_MODE, MODE_MEMO));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gesture_unlock;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Wrong passwords are counted here; IntruderCapture takes the photo they call for.
        EventBus.register(IntruderCapture.INSTANCE);
        fingerprintText = findViewById(R.id.text_fingerprint);
        readTarget();
        // After recreation the FragmentManager restores the fragment that was showing, possibly a
        // later step, and adding the first one again would throw that step away.
        if (savedInstanceState == null) {
            // readTarget has already run, because mode picks the fragment; SetPasswordFragment
            // gets true only when it is there to unlock.
            Fragment first = mode == MODE_MEMO ? MemoFragment.newInstance() : SetPasswordFragment.newInstance(mode == MODE_UNLOCK);
            fragmentManager.beginTransaction().replace(R.id.container, first).commit();
        }
        // Fingerprint is offered only when unlocking, and only when the user turned it on in the
        // settings.
        if (mode == MODE_UNLOCK && AppConfig.INSTANCE.isFingerprintEnabled()) {
            startFingerprint();
        }
    }

    /** A lock screen left open (singleTop) is reused for the app that LockService finds in front now. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // readTarget reads getIntent(), so the new intent must be set first or the extras of the
        // first intent would be read again. The fragment and the fingerprint listener stay as they
        // are.
        setIntent(intent);
        readTarget();
    }

    /** The mode and the app to unlock, from the intent, with that app's icon and name. */
    public void readTarget() {
        boolean lockSet = PrefsHelper.getInstance(this).getBoolean(KEY_APP_LOCK_STATE, false);
        // Example: no KEY_MODE extra with the flag false gives MODE_SET (0); with the flag true it
        // gives MODE_UNLOCK (1).
        mode = getIntent().getIntExtra(KEY_MODE, lockSet ? MODE_UNLOCK : MODE_SET);
        unlockSelf = getIntent().getBooleanExtra(KEY_IS_UNLOCK_SELF, true);
        String target = getIntent().getStringExtra(KEY_PACKAGE_NAME);
        // Falls back to this app's own package when it unlocks itself or when no package came, so
        // lockPackageName is never null.
        lockPackageName = unlockSelf || target == null ? getPackageName() : target;

        ImageView icon = findViewById(R.id.img_lock_icon);
        TextView title = findViewById(R.id.text_lock_title);
        // When it unlocks itself the icon keeps the layout's image and the title is the main
        // title.
        if (unlockSelf) {
            title.setText(R.string.main_title);
        } else {
            icon.setImageDrawable(InstalledApps.INSTANCE.getAppIcon(this, lockPackageName));
            title.setText(InstalledApps.INSTANCE.getAppName(this, lockPackageName));
        }
    }

    /** Unlock by fingerprint too, when the device has an enrolled one. */
    public void startFingerprint() {
        fingerprintIdentify = new FingerprintIdentify(this);
        fingerprintIdentify.init();
        // Without a usable fingerprint the hint keeps its layout visibility and only the password
        // can unlock.
        if (!fingerprintIdentify.isFingerprintEnable()) {
            return;
        }
        fingerprintText.setVisibility(View.VISIBLE);
        // Only onSucceed leads anywhere; the other callbacks just change the hint, and the
        // password entry stays usable throughout.
        fingerprintIdentify.startIdentify(FINGERPRINT_TRIES, new BaseFingerprint.IdentifyListener() {
            @Override
            public void onSucceed() {
                onUnlockSuccess();
            }

            @Override
            public void onNotMatch(int availableTimes) {
                // availableTimes is not shown; every miss shows the same text.
                fingerprintText.setText(R.string.applock_fingerprint_not_match);
            }

            @Override
            public void onFailed(boolean isDeviceLocked) {
                // Once the tries are used up, or the sensor is locked by the device, the hint is
                // hidden.
                fingerprintText.setVisibility(View.GONE);
            }

            @Override
            public void onStartFailedByDeviceLocked() {
                fingerprintText.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A password was entered twice. During setup the security question comes next; otherwise the
     * new password replaces the old one (after a forgotten password this also unlocks).
     */
    public void onPasswordSet(List<Integer> password, int type) {
        // In setup nothing is stored yet. The password waits in the fields until the security
        // question is done and onUnlockSuccess saves it.
        if (mode == MODE_SET) {
            EventTracker.trackEvent(this, EventTracker.clickPassword);
            newPassword = password;
            newPasswordType = type;
            // It goes on the back stack, so Back from the question returns to the password entry.
            fragmentManager.beginTransaction().replace(R.id.container, MemoFragment.newInstance())
                    .addToBackStack(null).commit();
            return;
        }
        // Outside setup this is either a change or the reset after the forgotten-password
        // question, and it is saved at once.
        savePassword(password, type);
        Toast.makeText(this, R.string.applock_password_changed, Toast.LENGTH_SHORT).show();
        // In unlock mode the new password can only come from the forgotten-password path, so the
        // user is let in.
        if (mode == MODE_UNLOCK) {
            onUnlockSuccess();
        } else {
            finish();
        }
    }

    public void savePassword(List<Integer> password, int type) {
        // The entered sequence and its type are stored in two places, and both must be written for
        // the new lock to hold.
        GestureKeyUtils.saveGesture(this, password);
        AppConfig.INSTANCE.setLockType(type);
    }

    /**
     * The right password, or the end of the setup: stores what the setup chose, turns the lock on
     * and lets the user in.
     */
    public void onUnlockSuccess() {
        // Both fingerprint and password can reach this method. After the first call, done turns
        // every later one into a no-op, so nothing is saved, started or posted twice.
        if (done) {
            return;
        }
        done = true;
        // A success resets the count, so a later wrong try starts again from 1.
        failedTimes = 0;
        if (mode == MODE_SET) {
            EventTracker.trackEvent(this, EventTracker.clickPasswordQuestion);
            // newPassword and newPasswordType were filled by onPasswordSet earlier in setup.
            savePassword(newPassword, newPasswordType);
            // From now on readTarget defaults to MODE_UNLOCK when no mode is given.
            PrefsHelper.getInstance(this).putBoolean(KEY_APP_LOCK_STATE, true);
            // Having just set the lock, the user is not asked for it again at once.
            LockState.needUnlock = false;
            // The lock is now on, so LockService starts, and the events tell the rest of the app
            // that the lock changed and that the main screen should open.
            ServiceUtils.startService(LockService.class);
            EventBus.post(new LockChangedEvent());
            EventBus.post(new StartMainEvent());
        } else if (unlockSelf) {
            LockState.needUnlock = false;
        } else {
            // Only the locked app is let through, by LockService; LockState.needUnlock is left as
            // it was.
            LockService.setUnlocked(this, lockPackageName);
        }
        finish();
    }

    /**
     * A wrong password. When the count reaches LockConfig's capture count with capture on, the
     * intruder photo is asked for.
     */
    public void onPasswordError() {
        // The event fires only when the count equals the capture count. Example: with a capture
        // count of 3, tries 1 and 2 post nothing, try 3 posts, and tries 4 and later post nothing,
        // so there is at most one photo per run of failures.
        failedTimes++;
        if (LockConfig.instance.isCaptureEnabled() && failedTimes == LockConfig.instance.getCaptureTimes()) {
            EventBus.post(new UnlockFailedEvent(lockPackageName, failedTimes));
        }
    }

    /**
     * Asks the security question; the right answer leads to setting a new password.
     */
    public void showForgotDialog() {
        MemoModel memo = new MemoModel(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_forgot_password, null);
        // A stored index outside the array shows the first question, so the dialog never fails on
        // a bad index.
        String[] questions = getResources().getStringArray(R.array.questions);
        int index = memo.getQuestionIndex();
        ((TextView) view.findViewById(R.id.text_question)).setText(questions[index >= 0 && index < questions.length ? index : 0]);
        EditText answerEdit = view.findViewById(R.id.edit_answer);
        forgotDialog = new AlertDialog.Builder(this, R.style.Dialog).setView(view).create();
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> forgotDialog.dismiss());
        view.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            // The typed answer and the stored answer are both trimmed, then compared exactly, case
            // included.
            String answer = answerEdit.getText().toString().trim();
            if (TextUtils.isEmpty(answer)) {
                Toast.makeText(this, R.string.applock_memo_question_null, Toast.LENGTH_SHORT).show();
            } else if (answer.equals(memo.getAnswer().trim())) {
                forgotDialog.dismiss();
                // Not on the back stack and mode is unchanged, so onPasswordSet saves the new
                // password and, in unlock mode, lets the user in.
                fragmentManager.beginTransaction().replace(R.id.container, SetPasswordFragment.newInstance(false)).commit();
            } else {
                Toast.makeText(this, R.string.applock_answer_wrong, Toast.LENGTH_SHORT).show();
            }
        });
        forgotDialog.show();
    }

    /**
     * The unlock screen is not left by Back: it goes to the home screen instead.
     */
    @Override
    public void onBackPressed() {
        // In unlock mode Back opens the home screen and finishes this one. Other modes keep the
        // default Back, which during setup pops the question back to the password entry.
        if (mode == MODE_UNLOCK) {
            Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(home);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelled so that the sensor stops listening and its listener can't reach
        // onUnlockSuccess on a destroyed screen.
        if (fingerprintIdentify != null) {
            fingerprintIdentify.cancelIdentify();
        }
        // Dismissed before destruction so that its window is not leaked.
        if (forgotDialog != null && forgotDialog.isShowing()) {
            forgotDialog.dismiss();
        }
        super.onDestroy();
    }
}
