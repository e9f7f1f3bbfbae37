package app.core.common.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ObjectAnimator;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ad.render.video.VideoAd;
import ads.activity.AdSdk;
import ads.activity.StandInAdServer;
import ads.dio.DioInterstitialAd;
import ads.dio.DioNativeInterstitialAd;
import ads.listeners.VideoAdBase;
import ads.listeners.ViewProvider;
import ads.nativeinterstitial.NativeInterstitialAd;
import app.ads.core.api.AdController;
import app.ads.core.api.AdListener;
import app.ads.standin.StandInAdNetwork;
import app.notify.manager.ui.NotifyManagerFragment;
import app.util.PrefsHelper;

import applock.apps.privacy.secruity.cleaner.free.R;

import com.brandio.ads.DioActivity;
import com.briveto.admodule.activity.NativeInterAdActivity;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.module.notifymodule.service.Notifications;
import com.module.notifymodule.ui.manager.NotifyManagerActivity;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A placement's unit ids, tried in order through the networks' stand-ins: a native ad bound into
 * the layout of a screen's ad config, display.io when the others have no fill, and the no-ad path.
 */
@RunWith(RobolectricTestRunner.class)
public class PlacementAdTest {

    private Application app;
    private final List<String> events = new ArrayList<>();
    private StandInAdServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Each callback appends the given name and the event, so one list holds several ads' sequences
     * in the order they arrived.
     */
    private AdListener recorder(String name) {
        return new AdListener() {
            public void onAdLoaded() { events.add(name + " loaded"); }
            public void onAdFailed() { events.add(name + " failed"); }
            public void onAdShown() { events.add(name + " shown"); }
            public void onAdClicked() { events.add(name + " clicked"); }
            public void onAdClosed() { events.add(name + " closed"); }
        };
    }

    @Before
    public void setUp() {
        // Notifications.setUp gives the application used below, and AdSdk.instance is cleared so
        // no SDK from an earlier test remains.
        app = Notifications.setUp();
        AdSdk.instance = null;
    }

    @After
    public void tearDown() {
        StandInAdNetwork.noFill = false;
        RxJavaPlugins.reset();
        if (server != null) {
            server.stop();
        }
        AdSdk.instance = null;
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
    }

    private NotifyManagerFragment openNotificationList() {
        ActivityController<NotifyManagerActivity> screen = Robolectric.buildActivity(NotifyManagerActivity.class).setup();
        opened.add(screen);
        // Idling after setup lets the list's ad load answer before the fragment is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return (NotifyManagerFragment) screen.get().getSupportFragmentManager()
                .findFragmentById(com.module.notifymodule.R.id.container);
    }

    @Test
    public void theNotificationListShowsItsNativeAdInItsOwnLayoutAndPassesOnImpressionAndClick() {
        NotifyManagerFragment list = openNotificationList();
        assertEquals(View.VISIBLE, list.adLayout.getVisibility());
        UnifiedNativeAdView adView = (UnifiedNativeAdView) list.adLayout.getChildAt(0);
        assertEquals("Ad", ((TextView) adView.findViewById(R.id.feed_title)).getText().toString());
        assertEquals("Placeholder ad of native_notification", ((TextView) adView.findViewById(R.id.feed_desc)).getText().toString());
        assertTrue(((ImageView) adView.findViewById(R.id.feed_icon)).getDrawable() != null);
        assertTrue(((FrameLayout) adView.findViewById(R.id.feed_convert_container)).getChildAt(0) instanceof MediaView);
        Button action = adView.findViewById(R.id.feed_btn);
        assertEquals("Open", action.getText().toString());

        // A new load of the list's ad, heard here: the ad counts its impression when it comes on
        // screen in the list's row, and a tap on its button is its click.
        list.loadAd();
        list.adLoader.setListener(recorder("native"));
        shadowOf(Looper.getMainLooper()).idle();
        list.adLoader.show(list.adLayout);
        ((Button) list.adLayout.findViewById(R.id.feed_btn)).performClick();
        assertEquals(List.of("native loaded", "native shown", "native clicked"), events);
    }

    @Test
    public void withoutFillTheNotificationListHidesItsAdRow() {
        // With no fill the row is hidden and left empty, and the loader reports nothing loaded.
        StandInAdNetwork.noFill = true;
        NotifyManagerFragment list = openNotificationList();
        assertEquals(View.GONE, list.adLayout.getVisibility());
        assertEquals(0, list.adLayout.getChildCount());
        assertFalse(list.adLoader.isLoaded());
    }

    @Test
    public void aGoogleNativeAdInAFullScreenPlacementOpensOnItsOwnScreenUntilClosed() {
        // The two unit ids are tried in order, and the started screen shows that the second fills;
        // showing a native ad here starts NativeInterAdActivity instead of binding a view.
        AdController inter = new PlacementAd(app, new String[]{"none:0", "admob:inter"}, true);
        inter.setListener(recorder("inter"));
        inter.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        inter.show(null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(NativeInterAdActivity.class.getName(), intent.getComponent().getClassName());
        // The full-screen activity is built from the started intent; its action button gives the
        // click and its close button the closed event, which arrives once the looper is idled
        // after teardown.
        ActivityController<NativeInterAdActivity> full = Robolectric.buildActivity(NativeInterAdActivity.class, intent).setup();
        Button action = full.get().findViewById(R.id.native_action);
        assertEquals("Open", action.getText().toString());
        assertEquals("Ad", ((TextView) full.get().findViewById(R.id.native_title)).getText().toString());
        action.performClick();
        full.get().findViewById(R.id.native_inter_close).performClick();
        full.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("inter loaded", "inter shown", "inter clicked", "inter closed"), events);
    }

    @Test
    public void aSecondShowOfTheGoogleNativeAdStopsTheWobbleOfTheFirst() {
        // create with a single id returns the NativeInterstitialAd itself, whose pulseAnimator is
        // replaced on each show: the second show stops the first animator and starts its own.
        NativeInterstitialAd ad = (NativeInterstitialAd) PlacementAd.create(app, "admob:inter", true);
        ad.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        ad.show(null);
        ObjectAnimator first = ad.pulseAnimator;
        ad.show(null);
        assertFalse(first.isStarted());
        assertTrue(ad.pulseAnimator.isStarted());
        ad.destroy();
    }

    @Test
    public void displayIoFillsWhenTheUnitsBeforeItHaveNoAdAndTheLastFailureIsReportedOnce() throws Exception {
        // No display.io server set: the app's stand-in server has no ad either, and the
        // placement answers once, later.
        StandInAdNetwork.noFill = true;
        // loadAd answers nothing at once, and StandInAdServer.await waits until the single failure
        // arrives.
        AdNetworks.init(app);
        AdController inter = InterstitialAdFactory.create(app, R.array.inter_app_ids);
        inter.setListener(recorder("inter"));
        inter.loadAd();
        assertTrue(events.isEmpty());
        StandInAdServer.await(() -> !events.isEmpty());
        assertEquals(List.of("inter failed"), events);

        // The server from the setting lists the placements and has an ad for each.
        server = StandInAdServer.start();
        // Clearing AdSdk.instance lets the second init build an SDK from the stored request URL;
        // it is awaited until ready before the server is given one VAST ad per placement.
        AdSdk.instance = null;
        PrefsHelper.getInstance(app).putString(AdNetworks.KEY_DIO_REQUEST_URL, server.base + "/srv");
        AdNetworks.init(app);
        StandInAdServer.await(() -> AdSdk.getInstance().isReady());
        server.ads.put("banner", "{\"ads\":[" + server.vastAd("banner", "/v.mp4") + "]}");
        server.ads.put("inter", "{\"ads\":[" + server.vastAd("interstitial", "/v.mp4") + "]}");

        // The notification list's row gets a display.io banner.
        NotifyManagerFragment list = openNotificationList();
        StandInAdServer.await(() -> list.adLayout.getChildCount() == 1);
        // The list's loader now holds a DioInterstitialAd as current, and its ad provides the view
        // that sits three parents below the row.
        DioInterstitialAd banner = (DioInterstitialAd) ((PlacementAd) list.adLoader).current;
        View bannerView = ((ViewProvider) banner.ad).getView();
        assertTrue(bannerView.getParent().getParent().getParent() == list.adLayout);

        // The interstitial placement gets a display.io video, shown full screen until it is skipped.
        inter.loadAd();
        // Loading again after the failure fills, and the show starts DioActivity, built by hand
        // from the intent.
        StandInAdServer.await(inter::isLoaded);
        inter.show(null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DioActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<DioActivity> full = Robolectric.buildActivity(DioActivity.class, intent).setup();
        StandInAdServer.await(() -> events.contains("inter shown"));
        // Time is advanced 5100 ms before the player's skip text is clicked, which finishes the
        // activity; the earlier failure stays the only one, followed by loaded, shown and closed.
        StandInAdServer.idle(5100);
        VideoAdBase video = (VideoAdBase) ((DioNativeInterstitialAd) ((PlacementAd) inter).current).ad;
        VideoAd.getSkipTextView(video.player).performClick();
        assertTrue(full.get().isFinishing());
        full.pause().stop().destroy();
        assertEquals(List.of("inter failed", "inter loaded", "inter shown", "inter closed"), events);
    }
}
