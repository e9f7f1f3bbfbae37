package app.ads.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import app.ads.standin.StandInAdActivity;
import app.ads.standin.StandInAdNetwork;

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

/** The app-wide interstitial and native slots, filled and not filled by the ad network. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    private final List<String> events = new ArrayList<>();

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
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        StandInAdNetwork.noFill = false;
    }

    @Test
    public void nativeAdFillsAndShowsInTheContainer() {
        AdManager.loadNative();
        assertTrue(AdManager.nativeLocked);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("EVENT_END_NATIVE_LOAD"), events);
        assertFalse(AdManager.nativeLocked);
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        AdManager.showNative(container);
        assertEquals(1, container.getChildCount());

        // A loaded ad that was not shown yet is kept; a shown one is replaced by a new load.
        AdManager.nativeShown = false;
        Object kept = AdManager.nativeAd;
        AdManager.loadNative();
        assertTrue(kept == AdManager.nativeAd);
    }

    @Test
    public void noFillUnlocksTheSlotAndShowsNothing() {
        StandInAdNetwork.noFill = true;
        AdManager.loadNative();
        AdManager.loadInter();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(events.isEmpty());
        assertFalse(AdManager.nativeLocked);
        assertFalse(AdManager.interLocked);
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        AdManager.showNative(container);
        AdManager.showInter();
        assertEquals(0, container.getChildCount());
        assertFalse(AdManager.isInterShown());
    }

    @Test
    public void interstitialOpensFullScreenAndReportsItsClose() {
        AdManager.loadInter();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("EVENT_END_INTER_LOAD"), events);

        AdManager.showInter();
        assertTrue(AdManager.isInterShown());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StandInAdActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<StandInAdActivity> ad = Robolectric.buildActivity(StandInAdActivity.class, started).setup();
        ad.get().onBackPressed();
        ad.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("EVENT_END_INTER_LOAD", "EVENT_END_INTER_CLOSE"), events);
    }
}
