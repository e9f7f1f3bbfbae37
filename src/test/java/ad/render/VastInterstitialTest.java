/*
 * Robolectric tests of a VAST video interstitial. setUp loads it from StandInAdServer, which
 * downloads the 8 s video once, and show() starts DioActivity from the intent that ad.show fires.
 * The tests advance main-looper time by fixed amounts and read the tracking hits the server
 * counts. They cover the quartiles, the 5 s skip delay, the load timeout, and how CachedDownloader
 * handles a download that breaks off.
 */
package ad.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brandio.ads.DioActivity;
import com.brandio.ads.DioGenericActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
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
import org.robolectric.shadows.ShadowMediaPlayer;

import ad.render.video.VideoAd;
import ads.activity.StandInAdServer;
import app.cache.CachedDownloader;

/** A VAST video interstitial from the stand-in server, played in the SDK's activity. */
@RunWith(RobolectricTestRunner.class)
public class VastInterstitialTest {
    StandInAdServer server;
    final Application app = RuntimeEnvironment.getApplication();
    InterstitialFactory.VastVideoAd ad;
    ActivityController<DioActivity> controller;
    final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StandInAdServer.start();
        ad = (InterstitialFactory.VastVideoAd) server.load("inter", server.vastAd("interstitial", "/video1.mp4"));
        ad.setListener(StandInAdServer.recorder(events));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    DioGenericActivity show() {
        // The video was fetched once during loading, before any show.
        assertEquals(1, server.count("/video1.mp4"));
        ad.show(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DioActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(DioActivity.class, intent).setup();
        StandInAdServer.idle(20);
        return controller.get();
    }

    @Test
    public void playsFromTheCacheWithQuartilesAndSkipDelayAndClosesAfterCompletion() {
        DioGenericActivity activity = show();
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) == ad.player.getView());
        assertTrue(ad.player.isPlaying());
        // Still only one download after playback starts, so the player reads the cached file.
        assertEquals(1, server.count("/video1.mp4"));
        StandInAdServer.await(() -> server.count("/track/start") == 1 && server.count("/track/impression") == 1
                && server.count("/imp?ad=vast") == 1);
        assertEquals(List.of("impression"), events);
        TextView skip = VideoAd.getSkipTextView(ad.player);
        // The label shows 4 or 5 because some time already passed during show() and the await
        // above.
        assertTrue(skip.getText().toString().matches("Skippable in [45] seconds"));

        // About 2.1 s in: past the first quartile at 2 s of the 8 s video, but before the midpoint
        // at 4 s.
        StandInAdServer.idle(2100);
        StandInAdServer.await(() -> server.count("/track/firstQuartile") == 1);
        assertEquals(0, server.count("/track/midpoint"));
        // Near 5.1 s the 5 s skip delay is over, so the label reads "Skip", and the 4 s midpoint
        // has been sent.
        StandInAdServer.idle(3000);
        assertEquals("Skip", skip.getText().toString());
        StandInAdServer.await(() -> server.count("/track/midpoint") == 1);

        // Past 8 s the video completes and the listener hears completed, but the activity stays
        // open and closes itself only within the next 1500 ms.
        StandInAdServer.idle(3100);
        assertEquals(List.of("impression", "completed"), events);
        assertFalse(activity.isFinishing());
        StandInAdServer.idle(1500);
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // complete is sent once, and skip is never sent on a video that plays to its end.
        StandInAdServer.await(() -> server.count("/track/thirdQuartile") == 1 && server.count("/track/complete") == 1);
        assertEquals(List.of("impression", "completed", "finished"), events);
        assertEquals(0, server.count("/track/skip"));
        assertEquals(1, server.count("/track/complete"));
    }

    @Test
    public void theSkipButtonTracksTheSkipAndCloses() {
        DioGenericActivity activity = show();
        TextView skip = VideoAd.getSkipTextView(ad.player);
        // A click before the skip delay ends is ignored.
        skip.performClick();
        assertFalse(activity.isFinishing());
        StandInAdServer.idle(5100);
        skip.performClick();
        assertTrue(activity.isFinishing());
        StandInAdServer.await(() -> server.count("/track/skip") == 1);
    }

    @Test
    public void aVideoThatNeverGetsReadyTimesOutAndCloses() {
        // A preparation delay of -1 keeps the shadow player from ever becoming prepared; it
        // replaces the provider that start() set.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(8000, -1));
        DioGenericActivity activity = show();
        assertFalse(ad.player.isPlaying());
        // 1000 ms before LOAD_TIMEOUT_MS the activity is still open; 100 ms past it, the activity
        // has closed.
        StandInAdServer.idle(VideoAd.LOAD_TIMEOUT_MS - 1000);
        assertFalse(activity.isFinishing());
        StandInAdServer.idle(1100);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aVideoWhoseDownloadBreaksOffIsNotKeptAndComesWholeNextTime() throws Exception {
        // A video server whose first answer breaks off after 5 of its 10 bytes.
        ServerSocket socket = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            for (String body : new String[]{"a\r\n12345", "a\r\n1234567890\r\n0\r\n\r\n"}) {
                try (Socket client = socket.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream()));
                    // Reads and drops the request line and headers up to the blank line that ends
                    // them.
                    while (!request.readLine().isEmpty()) {
                    }
                    // Both answers use chunked encoding. The first ends the connection halfway
                    // through its chunk and sends no final zero-size chunk, so the client sees a
                    // cut-off body. The second sends the whole chunk and the end marker.
                    client.getOutputStream().write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n" + body).getBytes());
                } catch (Exception e) {
                    return;
                }
            }
        }).start();
        CachedDownloader downloader = new CachedDownloader("http://127.0.0.1:" + socket.getLocalPort() + "/cut.mp4");
        downloader.setListener(new CachedDownloader.Callback() {
            public void onSuccess() { events.add("success"); }
            public void onError() { events.add("error"); }
        });
        // Each load waits for its callback before the next one starts, so the first meets the
        // broken answer and the second the whole one.
        downloader.load();
        StandInAdServer.await(() -> events.size() == 1);
        downloader.load();
        StandInAdServer.await(() -> events.size() == 2);
        socket.close();
        assertEquals(List.of("error", "success"), events);
        // The cache holds all 10 bytes, so nothing from the broken download was kept and reused.
        assertEquals(10, new File(downloader.cachePath).length());
    }
}
