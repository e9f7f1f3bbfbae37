/*
 * Robolectric tests of ad requests sent to StandInAdServer. The test class is itself the listener
 * of each request and queue, so every callback lands in events, and the last delivered AdQueue is
 * kept in queue. request() puts a raw answer on the server, loads it, waits for one new event and
 * lists the queue's ad kinds. The tests check how each ad kind is parsed, what the request
 * carries, that bad answers fail once each, and how a queue skips an ad that does not load.
 */
package ads.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;

import com.brandio.ads.exceptions.DioSdkException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.render.AdUnit;
import ads.activity.listener.AdLoadListener;
import ads.activity.listener.SdkListener;
import ads.listeners.MraidAd;

/** The SDK's placements and ad requests against the stand-in server, and the queue of their ads. */
@RunWith(RobolectricTestRunner.class)
public class AdRequestTest implements SdkListener, AdLoadListener {
    StandInAdServer server;
    final List<String> events = new ArrayList<>();
    /**
     * One entry per queued ad: its class name plus " banner" and/or " interstitial", for example
     * "VideoAd banner".
     */
    final List<String> kinds = new ArrayList<>();
    AdQueue queue;

    @Before
    public void setUp() throws Exception {
        server = StandInAdServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    public void onLoaded(AdQueue adQueue) {
        queue = adQueue;
        events.add("loaded");
    }

    public void onLoaded(AdUnit ad) {
        events.add("ad loaded");
    }

    public void onFailedToLoad() {
        events.add("failed");
    }

    AdProvider request(String placementId, String answer) throws DioSdkException {
        // Unlike StandInAdServer.load, the answer is stored as given, so a test can send a whole
        // body or a broken one.
        server.ads.put(placementId, answer);
        AdProvider request = AdSdk.getInstance().getPlacement(placementId).newAdRequest();
        request.setListener(this);
        // Counting the events before loading lets the wait end on the first new callback,
        // whichever it is.
        int before = events.size();
        request.load();
        StandInAdServer.await(() -> events.size() > before);
        kinds.clear();
        if (queue != null) {
            for (AdUnit unit : queue.ads) {
                kinds.add(unit.getClass().getSimpleName() + (unit.isBanner() ? " banner" : "") + (unit.isInterstitial() ? " interstitial" : ""));
                assertEquals(placementId, unit.getPlacementId());
                // Every ad in the queue must carry the placement id, and the request's tag as its
                // requestId.
                assertEquals(request.getTag(), unit.requestId);
            }
        }
        return request;
    }

    @Test
    public void placementsAndAdsOfEachKindAreParsedAndTheRequestCarriesDeviceAndConsent() throws Exception {
        AdSdk sdk = AdSdk.getInstance();
        assertTrue(sdk.getPlacement("inter") instanceof InterstitialPlacement);
        assertTrue(sdk.getPlacement("banner") instanceof BannerPlacement);
        assertFalse(sdk.placements.containsKey("rv"));

        request("inter", "{\"ads\":[" + server.htmlAd("interstitial") + "," + server.vastAd("interstitial", "/v.mp4")
                + ",{\"ad\":{\"type\":\"native\",\"data\":{}}}]}");
        assertEquals(List.of("MraidHtmlAd interstitial", "VastVideoAd interstitial"), kinds);
        request("banner", "{\"ads\":[" + server.htmlAd("banner") + "," + server.vastAd("banner", "/v.mp4") + "]}");
        assertEquals(List.of("HtmlAd banner", "VideoAd banner"), kinds);

        JSONObject sent = server.requests.get(server.requests.size() - 1);
        assertEquals("getAds", sent.getString("action"));
        assertEquals("app1", sent.getString("appId"));
        assertNotNull(sent.getJSONObject("device").getString("ua"));
        // 36 characters is the length of a UUID in its standard text form.
        assertEquals(36, sent.getJSONObject("device").getString("id").length());
        assertEquals("UNKNOWN", sent.getJSONObject("consent").getString("state"));
        assertFalse(sent.getJSONObject("iab").getBoolean("IABConsent_CMPPresent"));
    }

    @Test
    public void consentThatTheCmpWritesAfterTheStartGoesWithTheNextRequest() throws Exception {
        // A garbage collection comes first, as it may on a device.
        WeakReference<Object> collected = new WeakReference<>(new Object());
        while (collected.get() != null) {
            System.gc();
        }
        // commit writes synchronously, so the values are stored before the request is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("IABConsent_CMPPresent", true).putString("IABConsent_SubjectToGDPR", "1").commit();
        request("inter", "{\"ads\":[]}");
        JSONObject iab = server.requests.get(server.requests.size() - 1).getJSONObject("iab");
        assertTrue(iab.getBoolean("IABConsent_CMPPresent"));
        assertEquals("1", iab.getString("IABConsent_SubjectToGDPR"));
    }

    @Test
    public void emptyBrokenAndUnreachableAnswersFailOnce() throws Exception {
        request("inter", "{\"ads\":[]}");
        request("inter", "{\"no\":\"ads\"}");
        request("inter", "not json");
        server.close();
        request("inter", "{\"ads\":[]}");
        // Each answer, including the one from a closed server, yields exactly one failed and never
        // loaded.
        assertEquals(List.of("failed", "failed", "failed", "failed"), events);
    }

    @Test
    public void theQueueGoesOnToTheNextAdWhenOneDoesNotLoad() throws Exception {
        AdProvider request = request("inter", "{\"ads\":[" + server.vastAd("interstitial", "/missing.mp4") + ","
                + server.htmlAd("interstitial") + "]}");
        queue.setListener(this);
        // The first ad's video is not on the server, so the queue moves on to the HTML ad; the
        // listener hears "ad loaded" only after that ad's page finishes.
        queue.load();
        StandInAdServer.await(() -> queue.getCurrentAd() instanceof MraidAd);
        MraidAd html = (MraidAd) queue.getCurrentAd();
        assertEquals(List.of("loaded"), events);
        shadowOf(html.webView).getWebViewClient().onPageFinished(html.webView, "about:blank");
        assertEquals(List.of("loaded", "ad loaded"), events);
        assertTrue(html.isLoaded() && request.getAd() == html);
        // The missing video is requested once, with no retry.
        assertEquals(1, server.count("/missing.mp4"));
        try {
            // A second load on the same queue must throw DioSdkException.
            queue.load();
            throw new AssertionError("a queue loads once");
        } catch (DioSdkException expected) {
        }
    }
}
