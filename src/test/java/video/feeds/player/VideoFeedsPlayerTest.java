package video.feeds.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import testutil.MainLooperWait;

/** The feed-video player's tasks and listeners, run by the player on a MediaPlayer. */
@RunWith(RobolectricTestRunner.class)
public class VideoFeedsPlayerTest {

    private static final String URL = "https://video.example/ad.mp4";
    private final List<String> events = new ArrayList<>();
    private final VideoFeedsPlayer player = new VideoFeedsPlayer();
    private View loading;
    private View progress;

    private VideoFeedsPlayerListener listener(final String name) {
        return new VideoFeedsPlayerListener() {
            public void onPlayStarted(int duration) { events.add(name + " start " + duration); }
            public void onPlayCompleted() { events.add(name + " done"); }
            public void onPlayError(String message) { events.add(name + " error " + message); }
            public void onPlayProgress(int position) { events.add(name + " progress " + position); }
            public void onBufferingStart(String message) { events.add(name + " buffering"); }
            public void onBufferingEnd(String message) { events.add(name + " buffered"); }
            public void onVideoSizeChanged(int w, int h) { events.add(name + " size " + w + "x" + h); }
        };
    }

    @Before
    public void setUp() {
        loading = new View(RuntimeEnvironment.getApplication());
        progress = new View(RuntimeEnvironment.getApplication());
        loading.setVisibility(View.GONE);
        player.setViews(loading, progress);
        player.setListeners(listener("p"), listener("s"));
    }

    private MediaPlayer start(int delayMs) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(10000, delayMs));
        player.play(URL, 2000);
        shadowOf(Looper.getMainLooper()).idle();
        return VideoFeedsPlayer.getMediaPlayer(player);
    }

    @Test
    public void playsFromTheStartPositionAfterTheSeekAndReportsProgress() {
        MediaPlayer mp = start(100);
        assertEquals(View.VISIBLE, loading.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.GONE, progress.getVisibility());
        assertTrue(player.isPlaying());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(mp).getState());
        assertEquals(Arrays.asList("p start 10", "s start 10"), events);
        MainLooperWait.until(() -> events.contains("s progress 2"));
        assertEquals("p progress 2", events.get(events.indexOf("s progress 2") - 1));
    }

    @Test
    public void playerEventsReachBothListenersInOrderAndReleaseEndsThePlayer() {
        MediaPlayer mp = start(0);
        shadowOf(Looper.getMainLooper()).idle();
        events.clear();
        shadowOf(mp).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        shadowOf(mp).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        player.onVideoSizeChanged(mp, 640, 360);
        shadowOf(mp).invokeErrorListener(1, -1004);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("p buffering", "s buffering", "s buffered", "p buffered", "p size 640x360",
                "s size 640x360", "p error what:1,extra:-1004", "s error what:1,extra:-1004"), events);
        player.onCompletion(mp);
        player.release();
        player.release();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("s done", events.get(events.size() - 1));
        assertNull(VideoFeedsPlayer.getMediaPlayer(player));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
        assertFalse(player.isPlaying());
    }

    @Test
    public void bufferTimeoutWhilePreparingFailsThePlayback() {
        player.setBufferTimeout(50);
        MediaPlayer mp = start(-1);
        MainLooperWait.until(() -> VideoFeedsPlayer.getMediaPlayer(player) == null);
        assertEquals(Arrays.asList("p error buffer timeout " + URL, "s error buffer timeout " + URL), events);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
    }
}
