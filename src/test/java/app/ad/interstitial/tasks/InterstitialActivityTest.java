/*
 * Opens MTGInterstitialActivity for a campaign built from JSON and drives its WebView's client and
 * JavaScript bridge by hand, advancing main-looper time with idleFor so the posted show and
 * timeout tasks run. Each test checks what becomes visible, what JavaScript is loaded into the
 * page and which outcome reaches the static showListener. setUp installs a fresh listener that
 * writes into events, which is never cleared within a test, so a test that opens two activities
 * sees both outcomes in order.
 */
package app.ad.interstitial.tasks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mintegral.msdk.interstitial.view.MTGInterstitialActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.lib.core.common.entity.Campaign;
import sdk.lib.core.interstitial.bridge.WebViewInjector;
import sdk.lib.core.web.tracking.VolumeMonitor;

/** The interstitial activity's page listener, timers, show/hide tasks, exposure, volume and close. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialActivityTest {

    private final List<String> events = new ArrayList<>();
    private MTGInterstitialActivity activity;
    private WebView web;
    private WebViewClient client;

    @Before
    public void setUp() {
        MTGInterstitialActivity.showListener = new MTGInterstitialActivity.ShowListener() {
            public void a() { events.add("loaded"); }
            public void a(String error) { events.add("failed " + error); }
        };
    }

    /**
     * The mraid flag in the campaign JSON picks the page's path: true for the delayed show, false
     * for the bridge that asks for its campaign.
     */
    private void open(boolean mraid) throws Exception {
        Campaign campaign = new Campaign(new JSONObject().put("id", "c1").put("html", "<html/>").put("mraid", mraid));
        activity = Robolectric.buildActivity(MTGInterstitialActivity.class,
                MTGInterstitialActivity.newIntent(RuntimeEnvironment.getApplication(), "unit1", campaign)).setup().get();
        web = activity.getWebView();
        client = shadowOf(web).getWebViewClient();
    }

    private void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void otherPageShowsTwoSecondsAfterItFinishedWithMraidEventsAndCloses() throws Exception {
        open(true);
        // A finished page only moves the state to 1 and stays invisible; the show is posted 2000
        // ms later.
        client.onPageFinished(web, "about:blank");
        assertEquals(1, activity.getPageState());
        assertEquals(View.INVISIBLE, web.getVisibility());
        idleFor(2000);
        assertSame(MTGInterstitialActivity.i(activity), WebViewInjector.getInstance().get("unit1"));
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, activity.f.getVisibility());
        assertEquals(View.VISIBLE, activity.getCloseButton().getVisibility());
        // For an mraid page the show injects setCurrentPosition through loadUrl, so the last
        // loaded URL carries that call.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("setCurrentPosition(0,0,"));
        // The volume broadcast is handled on the main looper, so idleFor(0) is needed before its
        // audioVolumeChange call appears.
        activity.sendBroadcast(new Intent(VolumeMonitor.VOLUME_CHANGED_ACTION));
        idleFor(0);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("audioVolumeChange("));
        // Letting the load timeout pass after a show adds no failure, so events still holds only
        // the loaded call.
        idleFor(MTGInterstitialActivity.LOAD_TIMEOUT_MS);
        assertEquals(Collections.singletonList("loaded"), events);
        activity.getCloseButton().performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mtgPageThatAsksForItsCampaignShowsAtOnce() throws Exception {
        open(false);
        // The page fetches its campaign through the mtg bridge; getinfo returns the campaign JSON
        // and posts the show, which idleFor(0) runs without the 2000 ms wait.
        Object bridge = shadowOf(web).getJavascriptInterface("mtg");
        assertEquals(MTGInterstitialActivity.i(activity).toJson(), ((MTGInterstitialActivity.JsBridge) bridge).getinfo());
        idleFor(0);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, activity.f.getVisibility());
        assertEquals(View.VISIBLE, activity.getCloseButton().getVisibility());
        client.onPageFinished(web, "about:blank");
        assertEquals(Collections.singletonList("loaded"), events);
    }

    @Test
    public void pageErrorOrLoadTimeoutFailsAndHidesThePage() throws Exception {
        open(false);
        // An error followed by page finish leaves state 3 and hides the page, and the error's
        // message reaches the listener.
        client.onReceivedError(web, -2, "net error", "https://ad.example/");
        client.onPageFinished(web, "https://ad.example/");
        idleFor(0);
        assertEquals(3, activity.getPageState());
        assertEquals(View.GONE, web.getVisibility());
        // A fresh activity whose page never finishes fails after LOAD_TIMEOUT_MS with its own
        // message, and both views end up gone.
        open(false);
        idleFor(MTGInterstitialActivity.LOAD_TIMEOUT_MS);
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.GONE, activity.f.getVisibility());
        assertEquals(Arrays.asList("failed net error", "failed load page timeout"), events);
    }
}
