/*
 * Checks that BackActivity always ends by starting VirusScanActivity and finishing itself. With an
 * ad available, it first starts the AppLovin interstitial, and the scan follows only after that
 * activity is finished and destroyed. With StandInAdNetwork.noFill set, it goes straight on to the
 * scan. The @After method clears noFill because the field is static and would otherwise stay true
 * for later tests.
 */
package applock.apps.privacy.secruity.cleaner.free.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import ads.activity.StandInAdServer;
import app.ads.standin.StandInAdNetwork;

import com.applovin.adview.AppLovinInterstitialActivity;
import com.briveto.virusmodule.VirusScanActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The post-scan interstitial leads on to the virus scan, with an ad and without one. */
@RunWith(RobolectricTestRunner.class)
public class BackActivityTest {

    @After
    public void fill() {
        StandInAdNetwork.noFill = false;
    }

    @Test
    public void scanOpensWhenTheAdCloses() {
        BackActivity back = Robolectric.buildActivity(BackActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent shown = shadowOf(back).getNextStartedActivity();
        // The first activity started must be the interstitial, not the scan.
        assertEquals(AppLovinInterstitialActivity.class.getName(), shown.getComponent().getClassName());

        ActivityController<AppLovinInterstitialActivity> ad = Robolectric.buildActivity(AppLovinInterstitialActivity.class, shown).setup();
        ad.get().finish();
        // The scan is only expected after the ad activity has been finished, run through destroy,
        // and the looper idled.
        ad.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(VirusScanActivity.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
        assertTrue(back.isFinishing());
    }

    @Test
    public void scanOpensWithoutAnAd() {
        StandInAdNetwork.noFill = true;
        BackActivity back = Robolectric.buildActivity(BackActivity.class).setup().get();
        // Instead of a single looper idle, the test polls isFinishing through
        // StandInAdServer.await, then checks which activity was started.
        StandInAdServer.await(back::isFinishing);
        assertEquals(VirusScanActivity.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
        assertTrue(back.isFinishing());
    }
}
