/*
 * Robolectric tests that load a banner-placement ad through StandInAdServer, attach it to a
 * FrameLayout inside a live activity, and advance main-looper time to check impressions,
 * visibility handling, muting, clicks and the click-through activity. Each test starts a fresh
 * server and SDK in setUp and stops both in tearDown. The events list collects the recorder's
 * callbacks in order, so a test can compare the exact sequence.
 */
package ad.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.brandio.ads.DioActivity;
import com.brandio.ads.DioGenericActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ad.render.video.VideoAd;
import ads.activity.AdSdk;
import ads.activity.BannerPlacement;
import ads.activity.StandInAdServer;
import ads.listeners.ViewProvider;

/** In-feed ads of the "banner" placement, placed into a screen's ViewGroup. */
@RunWith(RobolectricTestRunner.class)
public class InfeedAdTest {
    StandInAdServer server;
    Activity host;
    FrameLayout group;
    final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StandInAdServer.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout root = new RelativeLayout(host);
        group = new FrameLayout(host);
        root.addView(group);
        host.setContentView(root);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    InfeedAdHolder attach(AdUnit ad) throws Exception {
        // The listener is set before the holder exists, so no callback fired while attaching is
        // missed.
        ad.setListener(StandInAdServer.recorder(events));
        // The holder is matched to the loaded ad by its requestId; the cast requires the "banner"
        // placement to be a BannerPlacement.
        InfeedAdHolder holder = ((BannerPlacement) AdSdk.getInstance().getPlacement("banner")).createAd(host, ad.requestId);
        holder.attachToGroup(group);
        // A second attach must be harmless: the assertions below fail if it adds another child or
        // puts anything but the ad's own view in the group.
        holder.attachToGroup(group);
        assertEquals(1, group.getChildCount());
        assertTrue(group.getChildAt(0) == ((ViewProvider) ad).getView());
        return holder;
    }

    @Test
    public void anHtmlBannerShowsInTheFeedAndCountsOneImpressionOnceSeen() throws Exception {
        AdUnit ad = server.load("banner", server.htmlAd("banner"));
        attach(ad);
        // The width is 300 dp converted by the ad's own dpToPx.
        assertEquals(ad.dpToPx(300), group.getChildAt(0).getLayoutParams().width);
        // Attaching alone does not count as shown; a visibility check must run first, which needs
        // looper time to pass.
        assertFalse(ad.shown);

        StandInAdServer.idle(1600);
        StandInAdServer.await(() -> server.count("/imp?ad=html") == 1 && server.count("/imp2") == 1);
        // The extra 500 ms with the count still at 1 shows that the impression is sent once, not
        // on every later check.
        StandInAdServer.idle(500);
        assertEquals(List.of("impression"), events);
        assertEquals(1, server.count("/imp?ad=html"));

        // Taken off the screen, the banner is no longer watched.
        group.removeAllViews();
        StandInAdServer.idle(100);
        // Removing the views must cancel the HTML ad's callback.
        assertTrue(((AdFactory.HtmlAd) ad).callback.cancelled);
    }

    @Test
    public void anInFeedVideoPlaysMutedWhileInViewAndItsClickOpensTheLandingPage() throws Exception {
        AdUnit ad = server.load("banner", server.vastAd("banner", "/video2.mp4"));
        attach(ad);
        VideoAd player = ((ads.listeners.VideoAdBase) ad).player;
        StandInAdServer.idle(200);
        // After 200 ms the in-feed video is already playing muted: the MediaPlayer's left volume
        // is 0 and the placeholder has been taken out of the layout.
        assertTrue(player.isPlaying());
        assertTrue(VideoAd.isMuted(player));
        assertEquals(0f, shadowOf(player.getPlayer()).getLeftVolume(), 0f);
        assertTrue(player.getPlaceholderView().getParent() == null);
        // A VAST ad sends its impression to both the VAST Impression URL and the ad's own imp URL,
        // yet the listener hears it only once.
        StandInAdServer.await(() -> server.count("/track/impression") == 1 && server.count("/imp?ad=vast") == 1);
        assertEquals(List.of("impression"), events);

        group.setVisibility(android.view.View.GONE);
        StandInAdServer.idle(200);
        assertFalse(player.isPlaying());
        group.setVisibility(android.view.View.VISIBLE);
        StandInAdServer.idle(200);
        assertTrue(player.isPlaying());

        // A single ACTION_UP at (10, 10) counts as a click. It starts the SDK activity with cmd
        // "redirect" and the ClickThrough URL in clk, and it sends the ClickTracking hit.
        player.getPlayerView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        Intent redirect = shadowOf(host).getNextStartedActivity();
        assertEquals("redirect", redirect.getStringExtra("cmd"));
        assertEquals(server.base + "/page", redirect.getStringExtra("clk"));
        StandInAdServer.await(() -> server.count("/track/click") == 1);
        assertEquals(List.of("impression", "clicked"), events);

        // The click-through page opens in the SDK's activity; a Play Store link goes to the market app.
        DioGenericActivity activity = Robolectric.buildActivity(DioActivity.class, redirect).setup().get();
        StandInAdServer.idle(20);
        assertEquals(server.base + "/page", shadowOf(activity.redirectView).getLastLoadedUrl());
        android.webkit.WebViewClient client = shadowOf(activity.redirectView).getWebViewClient();
        client.onPageStarted(activity.redirectView, server.base + "/page", null);
        // A true return means the web view does not load the store link itself; the client starts
        // a market: URI instead and finishes the activity.
        assertTrue(client.shouldOverrideUrlLoading(activity.redirectView, "https://play.google.com/store/apps/details?id=com.example"));
        assertEquals("market://details?id=com.example", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }
}
