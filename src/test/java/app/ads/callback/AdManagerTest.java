package app.ads.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import ads.activity.AdSdk;
import app.ads.standin.StandInAdNetwork;
import app.charge.endpage.EndFragment;

import com.applovin.adview.AppLovinInterstitialActivity;
import com.briveto.comm.R;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.module.cpu.ui.main.CpuScanActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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

/**
 * The result pages' interstitial and native ad, from a result screen (the CPU cooler): filled by
 * the networks' stand-ins, and not filled.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    private final List<String> events = new ArrayList<>();
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Receives every String posted to the default bus, so events lists the ad events in the order
     * they were posted.
     */
    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        AdManager.interAd = null;
        AdManager.nativeAd = null;
        AdManager.interLocked = false;
        AdManager.nativeLocked = false;
        AdSdk.instance = null;
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        StandInAdNetwork.noFill = false;
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
    }

    private ActivityController<CpuScanActivity> openResultScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CpuScanActivity.class);
        ActivityController<CpuScanActivity> screen = Robolectric.buildActivity(CpuScanActivity.class, intent).setup();
        opened.add(screen);
        // Idling the looper runs the ad loads the screen starts, so their events are in before the
        // caller checks.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void theInterstitialOpensOverTheResultPageAndBothAdsReloadAfterTheirShow() {
        ActivityController<CpuScanActivity> screen = openResultScreen();
        assertEquals(List.of("EVENT_END_NATIVE_LOAD", "EVENT_END_INTER_LOAD"), events);
        // Neither lock stays set once both loads have answered.
        assertFalse(AdManager.interLocked || AdManager.nativeLocked);

        // Six seconds in the result page comes, and the AppLovin interstitial opens over it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The interstitial comes as a started activity, so it is built by hand from that intent,
        // after the scan screen is paused as it would be under another activity.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        EndFragment end = (EndFragment) screen.get().endFragment;
        assertEquals(AppLovinInterstitialActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(AdManager.isInterShown());
        screen.pause();
        ActivityController<AppLovinInterstitialActivity> ad = Robolectric.buildActivity(AppLovinInterstitialActivity.class, started).setup();

        // Closing it gives the screen back, whose page shows the native ad.
        ad.get().onBackPressed();
        ad.pause().stop().destroy();
        screen.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of("EVENT_END_NATIVE_LOAD", "EVENT_END_INTER_LOAD", "EVENT_END_INTER_CLOSE"), events);
        FrameLayout container = end.getView().findViewById(R.id.ad_container);
        UnifiedNativeAdView nativeView = (UnifiedNativeAdView) container.getChildAt(0);
        assertEquals("Ad", ((TextView) nativeView.findViewById(R.id.native_title)).getText().toString());

        // The next result screen replaces both shown ads with new ones.
        Object inter = AdManager.interAd;
        Object nativeAd = AdManager.nativeAd;
        openResultScreen();
        assertNotSame(inter, AdManager.interAd);
        assertNotSame(nativeAd, AdManager.nativeAd);
    }

    @Test
    public void withoutFillTheResultPageGoesOnWithoutAds() {
        // With no fill no events are posted and the locks are still released, so a later screen
        // may load again.
        StandInAdNetwork.noFill = true;
        ActivityController<CpuScanActivity> screen = openResultScreen();
        assertTrue(events.isEmpty());
        assertFalse(AdManager.interLocked || AdManager.nativeLocked);

        // Eight seconds pass the point where the result page comes: no interstitial starts, yet
        // the page's entry runs and its ad container stays empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        EndFragment end = (EndFragment) screen.get().endFragment;
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(AdManager.isInterShown());
        assertTrue(end.entryStarted);
        assertEquals(0, ((FrameLayout) end.getView().findViewById(R.id.ad_container)).getChildCount());

        // The next result screen asks again, and this time both ads come.
        StandInAdNetwork.noFill = false;
        openResultScreen();
        assertEquals(List.of("EVENT_END_NATIVE_LOAD", "EVENT_END_INTER_LOAD"), events);
    }
}
