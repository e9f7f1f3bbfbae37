/*
 * Checks the splash interstitial that StartActivity opens, with StandInAdNetwork's noFill flag
 * deciding whether a load fills. Each test starts from statics cleared by MainTestSupport.reset,
 * no AdSdk instance and app_lock_state true. start() builds the start screen and runs the main
 * looper one second on. splashThenMain then expects the interstitial activity, presses Back on it
 * and resumes the start screen, which must then open MainActivity. The tests compare the
 * Application's interstitialAd across two starts and follow a start whose load failed.
 */
package applock.apps.privacy.secruity.cleaner.free;

import static applock.apps.privacy.secruity.cleaner.free.MainTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import applock.apps.privacy.secruity.cleaner.free.ui.MainActivity;
import applock.apps.privacy.secruity.cleaner.free.ui.StartActivity;

import ads.activity.AdSdk;
import app.ads.core.api.AdController;
import app.ads.standin.StandInAdNetwork;
import app.common.PrefsHelper;

import com.applovin.adview.AppLovinInterstitialActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app interstitial that the start screen shows as its splash: each start shows a new one, and
 * a start whose ad did not fill goes on without it and has the next start ask again.
 */
@RunWith(RobolectricTestRunner.class)
public class AppInterstitialTest {

    @Before
    public void setUp() {
        MainTestSupport.reset();
        // Cleared so this test does not reuse an SDK object left by an earlier one.
        AdSdk.instance = null;
        // With the lock state on, isLockRequired is expected to be true after the starts.
        PrefsHelper.getInstance(RuntimeEnvironment.getApplication()).setBoolean("app_lock_state", true);
    }

    @After
    public void tearDown() {
        StandInAdNetwork.noFill = false;
    }

    private ActivityController<StartActivity> start() {
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        // One second of looper time lets the start screen's timed steps and the ad load run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return start;
    }

    /** The splash opens over the start screen; closing it enters the app. */
    private void splashThenMain() {
        ActivityController<StartActivity> start = start();
        Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppLovinInterstitialActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(Application.isAdShowing());
        // The start screen is paused while the interstitial covers it and resumed once the
        // interstitial closes, as on a device; the resume is what leads to MainActivity.
        start.pause();
        ActivityController<AppLovinInterstitialActivity> ad = Robolectric.buildActivity(AppLovinInterstitialActivity.class, splash).setup();
        ad.get().onBackPressed();
        ad.pause().stop().destroy();
        start.resume();
        assertEquals(MainActivity.class.getName(), nextStarted());
        start.pause().stop().destroy();
    }

    @Test
    public void eachStartShowsANewSplash() {
        splashThenMain();
        AdController first = Application.interstitialAd;
        splashThenMain();
        // Different objects: the second start loaded a new interstitial rather than reusing the
        // first.
        assertNotSame(first, Application.interstitialAd);
        assertTrue(Application.isLockRequired());
    }

    @Test
    public void aStartWithoutFillGoesOnAndTheNextStartAsksAgain() {
        StandInAdNetwork.noFill = true;
        ActivityController<StartActivity> start = start();
        // With no fill, the failure is flagged within the first second and no interstitial is
        // loaded.
        assertTrue(Application.adLoadFailed);
        assertFalse(Application.isInterstitialLoaded());
        // Nothing has started after one second; four more seconds of looper time open MainActivity
        // without a splash.
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(MainActivity.class.getName(), nextStarted());
        start.pause().stop().destroy();

        StandInAdNetwork.noFill = false;
        // A later start with fill shows the splash again and clears the failure flag.
        splashThenMain();
        assertFalse(Application.adLoadFailed);
    }
}
