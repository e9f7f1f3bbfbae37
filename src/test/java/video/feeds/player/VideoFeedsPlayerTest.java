/*
 * Drives VideoFeedsPlayer on Robolectric's ShadowMediaPlayer. Each test registers media info for
 * one URL, with a duration of 10000 ms and a chosen preparation delay, and then plays it from 2000
 * ms. Two proxy listeners, "p" and "s", log every call as "name method [args]" into one shared
 * list, so the assertions check both which callbacks arrive and their order across the listeners.
 * The tests cover the loading and progress views during start, the forwarding of MediaPlayer
 * events, a double release, and a buffer timeout while the player is still preparing.
 */
package video.feeds.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import java.lang.reflect.Proxy;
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
    private final View loading = new View(RuntimeEnvironment.getApplication());
    private final View progress = new View(RuntimeEnvironment.getApplication());

    /**
     * The handler's result is the Boolean from events.add, so this works for listener methods
     * returning void or boolean. A call with no arguments logs "null", because
     * Arrays.toString(null) gives "null"; that is where "onPlayCompleted null" comes from.
     */
    private VideoFeedsPlayerListener listener(String name) {
        return (VideoFeedsPlayerListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {VideoFeedsPlayerListener.class},
                (proxy, method, args) -> events.add(name + " " + method.getName() + " " + Arrays.toString(args)));
    }

    @Before
    public void setUp() {
        // The loading view starts hidden, so the first test can see play make it visible.
        loading.setVisibility(View.GONE);
        player.setViews(loading, progress);
        // "p" is passed first; the expected event lists show that most callbacks reach "p" before
        // "s".
        player.setListeners(listener("p"), listener("s"));
    }

    private MediaPlayer start(int delayMs) {
        // The media lasts 10000 ms and finishes preparing after delayMs of looper time; -1 means
        // preparation never finishes.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(10000, delayMs));
        // 2000 is the start position in ms. It shows up later as a progress value of 2.
        player.play(URL, 2000);
        // The idle lets play's posted work create the MediaPlayer that the static getter returns.
        shadowOf(Looper.getMainLooper()).idle();
        return VideoFeedsPlayer.getMediaPlayer(player);
    }

    @Test
    public void playsFromTheStartPositionAfterTheSeekAndReportsProgress() {
        // With a 100 ms preparation delay, the player is still preparing after start's idle, so
        // the loading view shows.
        MediaPlayer mp = start(100);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // Advancing 200 ms passes the 100 ms delay, so preparation, the seek and the start all
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(mp).getState());
        // The duration of 10000 ms is reported as 10, so the listeners receive whole seconds.
        assertEquals(Arrays.asList("p onPlayStarted [10]", "s onPlayStarted [10]"), events);
        // Progress comes from outside the looper being idled, so the test polls. A value of 2
        // matches the 2000 ms start position.
        MainLooperWait.until(() -> events.contains("s onPlayProgress [2]"));
        // The event just before "s" progress must be the same progress sent to "p", so each tick
        // reaches both listeners back to back.
        assertEquals("p onPlayProgress [2]", events.get(events.indexOf("s onPlayProgress [2]") - 1));
    }

    @Test
    public void playerEventsReachBothListenersInOrderAndReleaseEndsThePlayer() {
        // A delay of 0 prepares at once. The start events are then cleared so that only the events
        // below are compared.
        MediaPlayer mp = start(0);
        events.clear();
        // These calls go through the listeners the player registered on the MediaPlayer, while the
        // next lines call the player's own callbacks directly.
        shadowOf(mp).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        shadowOf(mp).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        player.onVideoSizeChanged(mp, 640, 360);
        shadowOf(mp).invokeErrorListener(1, -1004);
        player.onCompletion(mp);
        player.release();
        // The second release must neither throw nor add events.
        player.release();
        shadowOf(Looper.getMainLooper()).idle();
        // Buffering end reaches "s" before "p", the reverse of every other event. Error arguments
        // arrive as "what:1,extra:-1004".
        assertEquals(Arrays.asList("p onBufferingStart [buffering start]", "s onBufferingStart [buffering start]",
                "s onBufferingEnd [buffering end]", "p onBufferingEnd [buffering end]", "p onVideoSizeChanged [640, 360]",
                "s onVideoSizeChanged [640, 360]", "p onPlayError [what:1,extra:-1004]", "s onPlayError [what:1,extra:-1004]",
                "p onPlayCompleted null", "s onPlayCompleted null"), events);
        // After release the player no longer holds a MediaPlayer, the old one is in the END state,
        // and the player reports that it is not playing.
        assertNull(VideoFeedsPlayer.getMediaPlayer(player));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
        assertFalse(player.isPlaying());
    }

    @Test
    public void bufferTimeoutWhilePreparingFailsThePlayback() {
        // Set before play, so the 50 ms limit covers this playback.
        player.setBufferTimeout(50);
        // A delay of -1 keeps the MediaPlayer preparing, so only the buffer timeout can end this
        // playback.
        MediaPlayer mp = start(-1);
        // The timeout's result is waited for by polling until the player drops its MediaPlayer.
        MainLooperWait.until(() -> VideoFeedsPlayer.getMediaPlayer(player) == null);
        // The timeout is reported as an error, with "buffer timeout " followed by the URL, to both
        // listeners.
        assertEquals(Arrays.asList("p onPlayError [buffer timeout " + URL + "]", "s onPlayError [buffer timeout " + URL + "]"), events);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
    }
}
