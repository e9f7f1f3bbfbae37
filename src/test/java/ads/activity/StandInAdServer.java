package ads.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.brandio.ads.exceptions.DioSdkException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import ad.render.AdPlacement;
import ad.render.AdUnit;
import ads.activity.listener.AdLoadListener;
import ads.activity.listener.SdkListener;
import ads.listeners.MraidAd;
import ads.sdk.core.events.AdListener;

/**
 * Stand-in for the display.io ad server, on 127.0.0.1 and a free port: POST /srv answers the SDK's
 * actions (placements "inter" and "banner"; the ads that a test puts in ads, by placement id), and
 * it serves a placeholder video, a placeholder page and the tracking URLs, whose hits it records.
 */
public class StandInAdServer {
    public final HttpServer server;
    public final String base;
    public final Map<String, String> ads = new HashMap<>();
    public final List<String> hits = Collections.synchronizedList(new ArrayList<>());
    public final List<JSONObject> requests = Collections.synchronizedList(new ArrayList<>());

    StandInAdServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * A server, and a new SDK set up against it on a device with WebView. Animations and timers
     * run only as the test lets time pass; videos last 8 s.
     */
    public static StandInAdServer start() throws IOException {
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_WEBVIEW, true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(8000, 0));
        StandInAdServer server = new StandInAdServer();
        AdSdk.instance = null;
        AdSdk sdk = AdSdk.getInstance();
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
        ads.put(placementId, "{\"ads\":[" + entry + "]}");
        AdProvider request = AdSdk.getInstance().getPlacement(placementId).newAdRequest();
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
        await(() -> request.getAd() != null);
        if (request.getAd() instanceof MraidAd) {
            MraidAd ad = (MraidAd) request.getAd();
            shadowOf(ad.webView).getWebViewClient().onPageFinished(ad.webView, "about:blank");
        }
        await(() -> loaded[0] != null);
        return loaded[0];
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().toString();
        byte[] body = "<html><body>Landing page</body></html>".getBytes(StandardCharsets.UTF_8);
        if (path.equals("/srv")) {
            try {
                JSONObject data = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
                requests.add(data);
                String answer = "{}";
                if (data.getString("action").equals("getPlacements")) {
                    answer = "{\"placements\":{\"inter\":{\"type\":\"interstitial\"},\"banner\":{\"type\":\"Banner\"},\"rv\":{\"type\":\"rewardedVideo\"}}}";
                } else if (data.getString("action").equals("getAds")) {
                    answer = ads.getOrDefault(data.getString("placementId"), "{\"ads\":[]}");
                }
                body = (answer.startsWith("{") ? "{\"data\":" + answer + "}" : answer).getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                body = null;
            }
        } else {
            hits.add(path);
            if (path.startsWith("/missing")) {
                body = null;
            } else if (path.startsWith("/video")) {
                // An MP4 file's first box; the player under test (ShadowMediaPlayer) takes it as given.
                body = new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
            }
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }

    /** An ads entry of kind "interstitial" or "banner" with an HTML/MRAID creative. */
    public String htmlAd(String kind) {
        return "{\"ad\":{\"type\":\"" + kind + "\",\"subtype\":\"mraidTag\",\"data\":{\"markup\":\"<html><body><a href='"
                + base + "/page'>Ad</a></body></html>\",\"w\":320,\"h\":480,\"imp\":\"" + base + "/imp?ad=html\",\"impExtra\":[\""
                + base + "/imp2\"],\"clickTracking\":\"" + base + "/clk?ad=html\"}},\"offering\":{\"type\":\"web\"}}";
    }

    /** An ads entry of kind "interstitial" or "banner" with an 8 s VAST video. */
    public String vastAd(String kind, String video) {
        StringBuilder vast = new StringBuilder("<VAST version='3.0'><Ad><InLine><Impression>" + base
                + "/track/impression</Impression><Creatives><Creative><Linear><Duration>00:00:08</Duration><TrackingEvents>");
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
        for (long step = 0; step < millis; step += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, millis - step)));
        }
    }

    /** Lets time pass, 10 ms a step, until the condition holds while the server and background tasks work. */
    public static void await(BooleanSupplier condition) {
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
        server.stop(0);
        AdSdk.instance = null;
    }
}
