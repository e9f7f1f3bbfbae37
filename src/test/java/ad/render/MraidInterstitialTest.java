/*
 * Robolectric tests of an HTML interstitial loaded through StandInAdServer and shown with ad.show,
 * which starts DioTranslucentActivity from the application context. show() builds that activity
 * from the started intent. One test follows the close countdown through a pause and a resume to
 * the finished event and the released ad lock. The other drives the MraidBridge that the web view
 * exposes to the creative.
 */
package ad.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brandio.ads.DioGenericActivity;
import com.brandio.ads.DioTranslucentActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import ad.render.video.MraidBridge;
import ads.activity.AdSdk;
import ads.activity.StandInAdServer;

/** An HTML/MRAID interstitial from the stand-in server, shown in the SDK's activity. */
@RunWith(RobolectricTestRunner.class)
public class MraidInterstitialTest {
    StandInAdServer server;
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set in setUp; the cast fails if the server's interstitial entry does not load as an
     * MraidHtmlAd.
     */
    InterstitialFactory.MraidHtmlAd ad;
    /**
     * Kept so that tests can pause, resume and destroy the activity after show() returns.
     */
    ActivityController<DioTranslucentActivity> controller;
    final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StandInAdServer.start();
        ad = (InterstitialFactory.MraidHtmlAd) server.load("inter", server.htmlAd("interstitial"));
        ad.setListener(StandInAdServer.recorder(events));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    DioGenericActivity show() {
        ad.show(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DioTranslucentActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, so the activity is resumed when show() returns.
        controller = Robolectric.buildActivity(DioTranslucentActivity.class, intent).setup();
        // The overlay shows once it is laid out, at its next visibility check.
        StandInAdServer.idle(1600);
        return controller.get();
    }

    @Test
    public void showsOnceWithAnImpressionAndClosesWithTheXAfterTheCountdown() {
        DioGenericActivity activity = show();
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) == ad.viewController.getView());
        StandInAdServer.await(() -> server.count("/imp?ad=html") == 1 && server.count("/imp2") == 1);
        assertEquals(List.of("impression"), events);

        // Until the countdown ends neither the button nor Back closes the ad; it shows only once.
        TextView close = ad.viewController.closeButton;
        // While the countdown runs, the label holds a single digit from 1 to 5; it changes to "X"
        // once the countdown ends.
        assertTrue(close.getText().toString().matches("[1-5]"));
        close.performClick();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // A second show while the first ad is open starts no activity.
        ad.show(app);
        assertNull(shadowOf(app).getNextStartedActivity());

        // A pause holds the countdown, and the resume goes on with it.
        controller.pause();
        // 6000 ms is longer than the whole countdown, so a digit that still shows proves the
        // countdown stopped while the activity was paused.
        StandInAdServer.idle(6000);
        assertTrue(close.getText().toString().matches("[1-5]"));
        controller.resume();
        StandInAdServer.idle(6000);
        assertEquals("X", close.getText().toString());
        close.performClick();
        assertTrue(activity.isFinishing());
        assertEquals("hidden", ad.getState());
        controller.pause().stop().destroy();
        assertEquals(List.of("impression", "finished"), events);
        // acquireAdLock returning true means the closed ad no longer holds the SDK's ad lock.
        assertTrue(AdSdk.getInstance().acquireAdLock());
        // The shown ad has been removed from the placement's entries.
        assertTrue(AdSdk.getInstance().placements.get("inter").entries.isEmpty());
        assertEquals(1, server.count("/imp?ad=html"));
    }

    @Test
    public void theBridgeAnswersTheCreativeOpensItsClicksAndBackClosesOnceClosable() throws Exception {
        DioGenericActivity activity = show();
        MraidBridge bridge = (MraidBridge) shadowOf(ad.webView).getJavascriptInterface("mraidBridge");
        // The bridge reports MRAID version 3.0, the default state and the interstitial placement
        // type, and it does not claim vpaid support.
        assertEquals("3.0", bridge.getVersion());
        assertEquals("default", bridge.getState());
        assertEquals("interstitial", bridge.getPlacementType());
        assertFalse(bridge.supports("vpaid"));
        float density = app.getResources().getDisplayMetrics().density;
        // The screen size is given in dp: the pixel width divided by density, then truncated. For
        // example, 1080 px at density 2.625 gives 411.
        assertEquals((int) (AdSdk.getInstance().deviceInfo.getScreenWidth() / density), new JSONObject(bridge.getScreenSize()).getInt("width"));

        // Forcing landscape sets SENSOR_LANDSCAPE on the activity and makes the reported
        // orientation locked.
        bridge.setOrientationProperties("{\"forceOrientation\":\"landscape\"}");
        StandInAdServer.idle(20);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue(new JSONObject(bridge.getCurrentAppOrientation()).getBoolean("locked"));

        // open starts an ACTION_VIEW intent for the URL from the application and hits the click
        // URL once; the listener hears clicked.
        bridge.open(server.base + "/page");
        StandInAdServer.idle(20);
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(server.base + "/page", view.getDataString());
        StandInAdServer.await(() -> server.count("/clk?ad=html") == 1);
        assertEquals(List.of("impression", "clicked"), events);
        // A link that the creative follows opens outside the ad the same way.
        assertTrue(shadowOf(ad.webView).getWebViewClient().shouldOverrideUrlLoading(ad.webView, server.base + "/page2"));
        assertEquals(server.base + "/page2", shadowOf(app).getNextStartedActivity().getDataString());

        // 6000 ms ends the close countdown, so Back is accepted below.
        StandInAdServer.idle(6000);
        // The web view hands its key events to its key listener (ShadowWebView does not).
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(ad.webView, "mListenerInfo"), "mOnKeyListener");
        // A true return means the listener consumed Back; it finishes the activity and moves the
        // bridge state to hidden.
        assertTrue(keys.onKey(ad.webView, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.isFinishing());
        assertEquals("hidden", bridge.getState());
    }
}
