/*
 * Test helper that extends StandInDioServer, using its base URL, ads map, hits, requests and
 * close(), and rebuilds the AdSdk singleton against it. Tests call start() in setUp and stop() in
 * tearDown. In between, load() fetches a ready ad, vastAd builds an answer entry, count reads the
 * server's hits, and idle and await advance the paused main looper so that timers run only under
 * the test's control.
 */
package ads.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.brandio.ads.exceptions.DioSdkException;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import ad.render.AdPlacement;
import ad.render.AdUnit;
import ads.activity.listener.AdLoadListener;
import ads.activity.listener.SdkListener;
import ads.listeners.MraidAd;
import ads.sdk.core.events.AdListener;
import app.ads.standin.StandInDioServer;

/**
 * The display.io ad server's stand-in (StandInDioServer) for the tests, with a new SDK set up
 * against it, and the ads and helpers that the tests load through it.
 */
public class StandInAdServer extends StandInDioServer {

    StandInAdServer() throws IOException {
    }

    /**
     * A server, and a new SDK set up against it on a device with WebView. Animations and timers
     * run only as the test lets time pass; videos last 8 s.
     */
    public static StandInAdServer start() throws IOException {
        // Pausing the Choreographer before the SDK starts keeps frame callbacks from running until
        // the looper is advanced.
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_WEBVIEW, true);
        // 8000 ms matches the 00:00:08 Duration in vastAd; a preparation delay of 0 lets players
        // become ready at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(8000, 0));
        StandInAdServer server = new StandInAdServer();
        // Clearing the singleton makes getInstance build a new SDK, so no state carries over from
        // a previous test.
        AdSdk.instance = null;
        AdSdk sdk = AdSdk.getInstance();
        // The request URL is set before init, so the SDK's first calls already go to this server.
        sdk.getApiClient().setRequestUrl(server.base + "/srv");
        sdk.init(app, "app1");
        await(() -> sdk.isReady() && AdSdk.isIdentityReady(sdk));
        return server;
    }

    /**
     * Requests the placement's ad and loads it as an app would. The page of an HTML ad reports
     * ready as the web view would.
     */
    public AdUnit load(String placementId, String entry) throws DioSdkException {
        // The single entry is wrapped in an ads array, the same shape as the whole answers that
        // AdRequestTest sends.
        ads.put(placementId, "{\"ads\":[" + entry + "]}");
        AdProvider request = AdSdk.getInstance().getPlacement(placementId).newAdRequest();
        // A one-element array lets the anonymous listener store the ad, because a local variable
        // captured by it must stay unchanged.
        AdUnit[] loaded = new AdUnit[1];
        request.setListener(new SdkListener() {
            public void onLoaded(AdQueue queue) {
                queue.setListener(new AdLoadListener() {
                    public void onLoaded(AdUnit ad) {
                        loaded[0] = ad;
                    }

                    public void onFailedToLoad() {
                    }
                });
                try {
                    queue.load();
                } catch (DioSdkException e) {
                    throw new AssertionError(e);
                }
            }

            public void onFailedToLoad() {
            }
        });
        request.load();
        // The request has its ad once the queue has picked one, before that ad has finished
        // loading; if nothing loads, the wait ends in "timed out".
        await(() -> request.getAd() != null);
        if (request.getAd() instanceof MraidAd) {
            MraidAd ad = (MraidAd) request.getAd();
            // A Robolectric web view never finishes a page by itself, so the finish callback is
            // called here to let an HTML ad complete loading.
            shadowOf(ad.webView).getWebViewClient().onPageFinished(ad.webView, "about:blank");
        }
        await(() -> loaded[0] != null);
        return loaded[0];
    }

    /** An ads entry of kind "interstitial" or "banner" with an 8 s VAST video. */
    public String vastAd(String kind, String video) {
        // Single quotes in the markup let it sit inside the JSON string without escaping.
        StringBuilder vast = new StringBuilder("<VAST version='3.0'><Ad><InLine><Impression>" + base
                + "/track/impression</Impression><Creatives><Creative><Linear><Duration>00:00:08</Duration><TrackingEvents>");
        // Each tracking event points at base + "/track/" + its name, the paths that tests pass to
        // count.
        for (String event : new String[]{"start", "firstQuartile", "midpoint", "thirdQuartile", "complete", "skip"}) {
            vast.append("<Tracking event='").append(event).append("'>").append(base).append("/track/").append(event).append("</Tracking>");
        }
        vast.append("</TrackingEvents><VideoClicks><ClickThrough>").append(base).append("/page</ClickThrough><ClickTracking>")
                .append(base).append("/track/click</ClickTracking></VideoClicks><MediaFiles><MediaFile type='video/mp4'>")
                .append(base).append(video).append("</MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>");
        return "{\"ad\":{\"type\":\"" + kind + "\",\"subtype\":\"videoVast\",\"data\":{\"markup\":\"" + vast
                + "\",\"imp\":\"" + base + "/imp?ad=vast\"}},\"offering\":{\"type\":\"web\"}}";
    }

    public int count(String path) {
        // hits is read under its own lock; the count is consistent only if whatever adds to hits
        // takes the same lock.
        synchronized (hits) {
            return (int) hits.stream().filter(path::equals).count();
        }
    }

    /** An ad listener that writes down the events it hears. */
    public static AdListener recorder(List<String> events) {
        return new AdListener() {
            public void onAdImpression(AdPlacement ad) { events.add("impression"); }
            public void onAdFinished(AdPlacement ad) { events.add("finished"); }
            public void onAdClicked(AdPlacement ad) { events.add("clicked"); }
            public void onFailedToShow(AdPlacement ad) { events.add("failedToShow"); }
            public void onAdCompleted(AdPlacement ad) { events.add("completed"); }
        };
    }

    /** Lets the time pass in steps, as a device's clock would, so that each timer tick runs. */
    public static void idle(long millis) {
        // For example, idle(120) runs steps of 50, 50 and 20 ms; zero or a negative time runs
        // nothing.
        for (long step = 0; step < millis; step += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, millis - step)));
        }
    }

    /** Lets time pass, 10 ms a step, until the condition holds while the server and background tasks work. */
    public static void await(BooleanSupplier condition) {
        // At most 500 rounds, each giving 10 ms of looper time plus 10 ms of real sleep so that
        // server and background threads can progress: about 5 s before it times out.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Also drops the SDK that was set up against this server. */
    public void stop() {
        close();
        AdSdk.instance = null;
    }
}
