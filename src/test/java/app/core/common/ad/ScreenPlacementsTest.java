/*
 * Drives the photo album, the app-lock list, the home tab, the exit prompt, the charge dialog and
 * the intruder list under Robolectric, with StandInAdNetwork.noFill switched off and on. Each test
 * checks that the screen places its ad when one fills and still opens or closes when none does.
 * setUp clears the static ad flags and the AdSdk instance and initialises ARouter before any
 * screen is built. Every screen built through open() is recorded so tearDown can destroy it and
 * reset noFill. Interstitials are caught as the next activity started on the application shadow
 * and are left with Back.
 */
package app.core.common.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import ads.activity.AdSdk;
import app.ads.standin.StandInAdNetwork;
import app.scheduler.BatteryAdHandler;
import lib.core.manager.AdFlags;

import applock.apps.privacy.secruity.cleaner.free.MainTestSupport;
import applock.apps.privacy.secruity.cleaner.free.R;
import applock.apps.privacy.secruity.cleaner.free.ui.ExitActivity;
import applock.apps.privacy.secruity.cleaner.free.ui.MainActivity;
import app.home.view.HomeFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.applovin.adview.AppLovinInterstitialActivity;
import com.briveto.photomodule.PrivacyAlbumActivity;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.module.applockmodule.LockTestSupport;
import com.module.charge.lock.ChargeActivity;
import com.module.applockmodule.ui.capture.CaptureActivity;
import com.module.applockmodule.ui.main.AppLockActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The placements of the photo vault, the app-lock list and the intruder list, with fill and
 * without: the screen goes on either way.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenPlacementsTest {

    private Application app;
    /**
     * Controllers built by open(), in order. A test that closes a screen early removes the last
     * entry itself, so tearDown never destroys that screen twice.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        LockTestSupport.reset();
        MainTestSupport.reset();
        // These flags are static and persist between tests in the same process, so they are
        // cleared before any screen asks for an action ad.
        AdFlags.actionAdLoading = AdFlags.actionAdShowing = false;
        AdFlags.resetActionAd();
        // Clearing the shared AdSdk instance keeps ad state from an earlier test out of this one.
        AdSdk.instance = null;
        app = RuntimeEnvironment.getApplication();
        // ARouter has to be initialised before openAlbum navigates by route.
        ARouter.init(app);
    }

    @After
    public void tearDown() {
        // noFill is static, so it is reset here and tests that set it need not restore it.
        StandInAdNetwork.noFill = false;
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs the lifecycle up to resume. The idle that follows flushes posted work, so
        // the returned screen has already placed or dropped its ad.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        idle();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private PrivacyAlbumActivity openAlbum() {
        // Navigating by route only records a started intent on the application shadow. The album
        // is then built from that intent, so it gets whatever extras the router put in.
        ARouter.getInstance().build("/photomodule/privacyalbumactivity").navigation();
        return open(PrivacyAlbumActivity.class, shadowOf(app).getNextStartedActivity());
    }

    /** Opens the ad that the screen started and leaves it with Back. */
    private void closeInterstitial(Activity screen) {
        // getNextStartedActivity consumes the intent, so the ad must be the very next activity
        // started after the screen's Back.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AppLovinInterstitialActivity.class.getName(), started.getComponent().getClassName());
        // While the ad is up, the screen must stay open; it closes only after the ad does.
        assertFalse(screen.isFinishing());
        ActivityController<AppLovinInterstitialActivity> ad = Robolectric.buildActivity(AppLovinInterstitialActivity.class, started).setup();
        // Back on the ad, then destroying it, lets the screen's close callback run. Callers idle
        // afterwards before they check isFinishing.
        ad.get().onBackPressed();
        ad.pause().stop().destroy();
    }

    @Test
    public void theAlbumsBackShowsItsInterstitialAndTheAlbumClosesWithIt() {
        // With nothing filled, Back finishes the album at once, with no ad in between.
        StandInAdNetwork.noFill = true;
        PrivacyAlbumActivity album = openAlbum();
        album.findViewById(com.briveto.photomodule.R.id.back).performClick();
        assertTrue(album.isFinishing());

        // A second album is opened with fill, so Back now has a loaded interstitial to show first.
        StandInAdNetwork.noFill = false;
        album = openAlbum();
        album.findViewById(com.briveto.photomodule.R.id.back).performClick();
        closeInterstitial(album);
        idle();
        assertTrue(album.isFinishing());
    }

    @Test
    public void theLockListsBackShowsItsInterstitialOnlyWhenOneIsLoaded() {
        StandInAdNetwork.noFill = true;
        AppLockActivity list = open(AppLockActivity.class, null);
        // With no fill, showInterstitialAd reports false, meaning nothing was shown.
        assertFalse(list.showInterstitialAd());

        StandInAdNetwork.noFill = false;
        list = open(AppLockActivity.class, null);
        // A true return means the list consumed Back so that it could show the ad instead of
        // closing straight away.
        assertTrue(list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        closeInterstitial(list);
        idle();
        assertTrue(list.isFinishing());
    }

    /** Back on the main screen offers a feature in the exit prompt, which shows its ad under it. */
    private ExitActivity exitPrompt(MainActivity main) {
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        // The prompt is started from the main activity, so its intent is read from that activity's
        // shadow, not from the application's.
        Intent offer = shadowOf(main).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), offer.getComponent().getClassName());
        return open(ExitActivity.class, offer);
    }

    @Test
    public void theHomeCardAndTheExitPromptShowTheirNativeAdsEachTime() {
        MainActivity main = open(MainActivity.class, null);
        // The first entry of mFragments is the home tab.
        HomeFragment home = (HomeFragment) main.mFragments.get(0);
        UnifiedNativeAdView card = (UnifiedNativeAdView) home.adContainer.getChildAt(0);
        assertEquals("Ad", ((TextView) card.findViewById(R.id.ad_native_title_tv)).getText().toString());
        assertEquals("Open", ((TextView) card.findViewById(R.id.ad_native_action_tv)).getText().toString());
        ViewGroup media = card.findViewById(R.id.ad_media);
        // The MediaView is expected to be the last child added to the media container.
        assertTrue(media.getChildAt(media.getChildCount() - 1) instanceof MediaView);
        assertTrue(home.adReady && !home.adLoading);

        // Two rounds check that the prompt shows an ad on every Back, not only the first. Removing
        // and destroying the prompt each round leaves only the main screen in opened.
        for (int i = 0; i < 2; i++) {
            ExitActivity exit = exitPrompt(main);
            UnifiedNativeAdView ad = (UnifiedNativeAdView) exit.adContainer.getChildAt(0);
            assertEquals("Open", ((TextView) ad.findViewById(R.id.tag_ad_btn)).getText().toString());
            opened.remove(opened.size() - 1).pause().stop().destroy();
        }
    }

    @Test
    public void withoutFillTheHomeKeepsItsCardsAndTheExitPromptOpensWithoutAnAd() {
        StandInAdNetwork.noFill = true;
        MainActivity main = open(MainActivity.class, null);
        HomeFragment home = (HomeFragment) main.mFragments.get(0);
        assertEquals(0, home.adContainer.getChildCount());
        assertFalse(home.adLoading || home.adReady);
        // Even without an ad the exit prompt still opens, with its container empty.
        assertEquals(0, exitPrompt(main).adContainer.getChildCount());
    }

    @Test
    public void theChargeDialogOpensWithoutAnAdWhenNoneFillsAndWithOneTheNextTime() {
        // setUp only clears the action-ad flags, so the charge-ad flags are cleared here.
        AdFlags.resetChargeAd();
        AdFlags.chargeAdLoading = AdFlags.chargeAdShowing = false;
        BatteryAdHandler handler = new BatteryAdHandler(app);
        // First pass without fill, then with fill. The dialog is expected to hold 0 and then 1 ad
        // view.
        for (boolean fill : new boolean[]{false, true}) {
            StandInAdNetwork.noFill = !fill;
            // The test expects this broadcast to start ChargeActivity through the application, as
            // the assertion below checks.
            app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
            idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(ChargeActivity.class.getName(), started.getComponent().getClassName());
            ChargeActivity dialog = open(ChargeActivity.class, started);
            assertEquals(fill ? 1 : 0, dialog.adContainer.getChildCount());
            dialog.closeButton.performClick();
            opened.remove(opened.size() - 1).pause().stop().destroy();
        }
        // Released at the end so the handler does not stay around into later tests.
        handler.release();
    }

    @Test
    public void theIntruderListShowsItsNativeAdAtTheTopOrDropsTheRow() {
        // Camera access is granted before the intruder list opens.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CaptureActivity list = open(CaptureActivity.class, null);
        UnifiedNativeAdView ad = (UnifiedNativeAdView) list.adContainer.getChildAt(0);
        assertEquals("Ad", ((TextView) ad.findViewById(R.id.feed_title)).getText().toString());
        assertEquals("Open", ((TextView) ad.findViewById(R.id.feed_btn)).getText().toString());

        StandInAdNetwork.noFill = true;
        list = open(CaptureActivity.class, null);
        // Without fill the ad row is detached from the layout, not just left empty.
        assertNull(list.adContainer.getParent());
        assertEquals(0, list.adContainer.getChildCount());
    }
}
