/*
 * Gives the start and main screen tests one place to clear process-wide static state and to read
 * which activity started last.
 */
package applock.apps.privacy.secruity.cleaner.free;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.ads.standin.StandInAdNetwork;

import applock.data.manager.LockManager;

import core.common.main.util.LockState;

import org.robolectric.RuntimeEnvironment;

/** Shared set-up of the start and main screen tests: fresh statics and the last screen opened. */
public final class MainTestSupport {

    /**
     * Only static helpers; never instantiated.
     */
    private MainTestSupport() {
    }

    /** Clears what the process keeps between tests. */
    public static void reset() {
        app.util.PrefsHelper.prefs = null;
        app.common.PrefsHelper.instance = null;
        // The LockManager instance is closed before it is dropped.
        if (LockManager.instance != null) {
            LockManager.instance.close();
            LockManager.instance = null;
        }
        Application.interstitialAd = null;
        Application.adShowing = false;
        Application.splashShowing = false;
        Application.adLoadFailed = false;
        Application.appLockEnabled = false;
        LockState.needUnlock = false;
        StandInAdNetwork.noFill = false;
    }

    /** The class name of the activity started last, after the main looper has run. */
    public static String nextStarted() {
        // The looper runs first so that posted starts happen. getNextStartedActivity removes what
        // it returns, so a second call gives the next one or null.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
