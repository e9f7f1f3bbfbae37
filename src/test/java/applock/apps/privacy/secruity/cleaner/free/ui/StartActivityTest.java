/*
 * Builds the launcher activity under Robolectric, once for a new user and once for a returning
 * user (app_lock_state set), and checks where each one leads. A new user sees the agreement row.
 * Its button only becomes clickable once the checkbox is ticked, its links open the agreement and
 * policy URLs, and agreeing starts the lock setup and records the user. A returning user gets no
 * agreement row and waits on the splash, and the splash ad, or the lack of one, decides when the
 * main screen opens.
 */
package applock.apps.privacy.secruity.cleaner.free.ui;

import static applock.apps.privacy.secruity.cleaner.free.MainTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import applock.apps.privacy.secruity.cleaner.free.MainTestSupport;
import applock.apps.privacy.secruity.cleaner.free.R;

import app.ads.standin.StandInAdNetwork;
import app.common.PrefsHelper;
import app.util.FragmentUtils;

import com.applovin.adview.AppLovinInterstitialActivity;
import com.module.applockmodule.ui.main.AppLockMainActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The launcher screen: the agreement for a new user, the splash and the main screen for a returning one. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Before
    public void reset() {
        MainTestSupport.reset();
    }

    @Test
    public void newUserAgreesAndGoesOnToTheLockSetup() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        View agree = start.findViewById(R.id.tv_agree_and_use);
        assertEquals(View.VISIBLE, agree.getVisibility());
        // While the box is unticked, the agree text is visible but not clickable; ticking the box
        // is what enables it.
        assertFalse(agree.isClickable());
        ((CheckBox) start.findViewById(R.id.chk_agree)).setChecked(true);
        assertTrue(agree.isClickable());

        // Each link starts an intent whose data is the URL held in FragmentUtils, and the launcher
        // stays open.
        start.findViewById(R.id.tv_user_agreement).performClick();
        Intent link = shadowOf(start).getNextStartedActivity();
        assertEquals(FragmentUtils.USER_AGREEMENT_URL, link.getDataString());
        start.findViewById(R.id.tv_privacy_policy).performClick();
        assertEquals(FragmentUtils.PRIVACY_POLICY_URL, shadowOf(start).getNextStartedActivity().getDataString());

        // Agreeing opens the lock setup, finishes the launcher and sets the record flag read by
        // getIsRecord to 1.
        agree.performClick();
        assertEquals(AppLockMainActivity.class.getName(), nextStarted());
        assertTrue(start.isFinishing());
        assertEquals(1, PrefsHelper.getIsRecord(start));
    }

    @Test
    public void returningUserEntersWithoutAnAdAfterFiveSeconds() {
        // app_lock_state set to true marks a returning user, and noFill on StandInAdNetwork makes
        // the splash receive no ad.
        PrefsHelper.getInstance(RuntimeEnvironment.getApplication()).setBoolean("app_lock_state", true);
        StandInAdNetwork.noFill = true;
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(View.GONE, start.findViewById(R.id.tv_agree_and_use).getVisibility());
        // Nothing has started after 4 seconds of looper time, and MainActivity starts in the fifth
        // second, so without an ad the splash waits out a five-second timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(null, nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertTrue(start.isFinishing());
    }

    @Test
    public void returningUserEntersWhenTheSplashCloses() {
        PrefsHelper.getInstance(RuntimeEnvironment.getApplication()).setBoolean("app_lock_state", true);
        // Without noFill an ad loads, and after one second the interstitial ad activity is
        // started. Pausing and resuming the launcher, as returning from that ad would, then opens
        // MainActivity.
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(AppLovinInterstitialActivity.class.getName(), nextStarted());
        start.pause().resume();
        assertEquals(MainActivity.class.getName(), nextStarted());
    }
}
