/*
 * Gives the app-lock Robolectric tests one place to wipe process-wide state, fake installed
 * launcher apps, store a ready-made number lock, fake a fingerprint sensor and drive the lock
 * screen's inputs. Tests call reset first, because the prefs holder, the lock manager singleton,
 * the service's last package and the unlock flag otherwise carry over from one test into the next.
 * The lock-screen helpers pump the main looper through idle, so fragment transactions and posted
 * work finish before a test reads the screen. drawPattern and enterNumber then feed touches and
 * clicks straight into the views.
 */
package com.module.applockmodule;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.common.AppConfig;
import app.lock.mvp.model.MemoModel;
import app.util.PrefsHelper;
import applock.data.manager.LockManager;
import applock.util.GestureKeyUtils;

import com.module.applockmodule.service.LockService;
import com.module.applockmodule.ui.main.GestureUnlockActivity;
import com.module.applockmodule.widget.NumberLockView;
import com.module.applockmodule.widget.PatternLockView;

import core.common.main.util.LockState;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.util.Arrays;

/** Shared set-up of the app-lock tests: fresh statics, installed apps, password input. */
public final class LockTestSupport {

    /**
     * Only static helpers; never instantiated.
     */
    private LockTestSupport() {
    }

    /** Clears what the process keeps between tests and runs Rx's io work on the calling thread. */
    public static void reset() {
        // Nulling the cached prefs makes the next PrefsHelper.getInstance build a fresh one for
        // the current test's application.
        PrefsHelper.prefs = null;
        if (LockManager.instance != null) {
            // The old manager is closed before its reference is dropped, so the next getInstance
            // creates a new manager instead of reusing the last test's.
            LockManager.instance.close();
            LockManager.instance = null;
        }
        LockService.lastPackageName = "";
        LockState.needUnlock = false;
        // Both plugin sets are reset first, which removes handlers a test left behind, such as a
        // computation scheduler swapped for a TestScheduler. Io work then goes to the trampoline,
        // which runs it synchronously on the subscribing thread, so its results exist before the
        // call returns.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    /** Installs a launchable app with the label. */
    public static void installApp(String packageName, String label) {
        // The package, a main activity named package plus ".Main", and a MAIN/LAUNCHER filter on
        // it are all needed for the app to come back from a launcher query. For example,
        // "com.example.alpha" gets activity com.example.alpha.Main. The label goes in as
        // nonLocalizedLabel, so it is read back without string resources.
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(pm).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(pm).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(main, filter);
    }

    /** A lock set up earlier: number code 1234, answer "blue". */
    public static void presetLock(Context context) {
        // Stores digits 1, 2, 3, 4 as the saved key, sets the lock type to number and turns on
        // app_lock_state, the flag that setup writes when it completes. Tests then tap "1234" on
        // the number pad to unlock.
        GestureKeyUtils.saveGesture(context, Arrays.asList(1, 2, 3, 4));
        AppConfig.INSTANCE.setLockType(AppConfig.LOCK_TYPE_NUMBER);
        PrefsHelper.getInstance(context).putBoolean("app_lock_state", true);
        new MemoModel(context).saveAnswer("blue");
    }

    /** A fingerprint sensor with one enrolled fingerprint. */
    public static ShadowFingerprintManager enrolFingerprint(Context context) {
        // Hardware detected plus one default fingerprint makes the sensor look present with a
        // print enrolled. The shadow is returned so a test can later call authenticationSucceeds.
        ShadowFingerprintManager fingerprints = Shadow.extract(context.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        return fingerprints;
    }

    /**
     * Runs the activity through create, start, resume and visible, then idles so its first
     * fragment is attached before the caller looks for it.
     */
    public static GestureUnlockActivity startLockScreen(Intent intent) {
        GestureUnlockActivity activity = Robolectric.buildActivity(GestureUnlockActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** The fragment the lock screen shows. */
    @SuppressWarnings("unchecked")
    public static <T> T shown(GestureUnlockActivity activity) {
        // Idles first so a pending fragment replacement has committed. The unchecked cast lets the
        // caller name the fragment type it expects; a wrong guess fails with ClassCastException at
        // the caller's assignment.
        idle();
        return (T) activity.fragmentManager.findFragmentById(R.id.container);
    }

    /**
     * Runs every main-looper task that is due now without moving the clock, so delayed posts stay
     * pending.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the cells (0..8, row by row) on the pattern view in one stroke. */
    public static void drawPattern(PatternLockView view, int... cells) {
        // Cell n is at column n%3 and row n/3, and each touch lands on that cell's centre. For
        // example, cell 5 on a 300x300 view is x=(2+0.5)*100=250 and y=(1+0.5)*100=150. The view
        // must already be laid out, because a zero width or height puts every touch at 0.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            float x = (cells[i] % 3 + 0.5f) * view.getWidth() / 3f;
            float y = (cells[i] / 3 + 0.5f) * view.getHeight() / 3f;
            // The first cell is a DOWN and the rest are MOVEs. The last cell also gets an UP at
            // the same point, which ends the stroke. Every event shares the one timestamp t.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
            if (i == cells.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    /** Taps the digits of the code on the number pad. */
    public static void enterNumber(NumberLockView view, String code) {
        // Each key is found by its tag, which is the digit as a string. A character with no
        // matching key gives null, and the click then throws.
        for (char c : code.toCharArray()) {
            View key = view.findViewWithTag(String.valueOf(c));
            key.performClick();
        }
    }
}
