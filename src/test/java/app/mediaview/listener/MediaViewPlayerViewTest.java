/*
 * Checks the media player view against Robolectric's MediaPlayer shadow. setUp records every
 * shadow player as it is created, registers media info for the test URL so preparing it can
 * succeed, and logs pause, resume and replay callbacks in order. The tests drive the view through
 * clicks and the paused main looper. They cover playback with the progress bar, pause, resume,
 * completion and replay, the tap that shows the controls and their delayed hide, and the cover
 * image load.
 */
package app.mediaview.listener;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.mintegral.msdk.nativex.view.MediaViewPlayerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import testutil.MainLooperWait;

/** The media view's clicks, fade, hide runnable, progress timer and cover load, run by the player view. */
@RunWith(RobolectricTestRunner.class)
public class MediaViewPlayerViewTest {

    private static final String URL = "https://video.example/media.mp4";
    private final List<String> events = new ArrayList<>();
    /**
     * Shadow players in creation order; index 0 is the one created by the first play call.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private MediaViewPlayerView view;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new MediaViewPlayerView(activity);
        activity.setContentView(view);
        view.setPlayerEvents(new MediaViewPlayerView.PlayerEvents() {
            public void onPaused() { events.add("pause"); }
            public void onResumed() { events.add("resume"); }
            public void onReplayed() { events.add("replay"); }
        });
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // A duration of 10000 ms with no preparation delay; without registered media info the
        // shadow has no data for this URL.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(10000, 0));
    }

    @Test
    public void playPauseAndReplayDriveThePlayerAndTheProgressTimerShowsThePlayedPart() {
        view.play(URL);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(view.isPlaying());
        // A progress of 20 matches 2000 of 10000 ms on a 0 to 100 scale, so the progress timer has
        // been running.
        MainLooperWait.until(() -> view.getProgressBar().getProgress() == 20);
        view.getPlayPauseButton().performClick();
        assertFalse(view.isPlaying());
        assertEquals(ShadowMediaPlayer.State.PAUSED, players.get(0).getState());
        view.getPlayPauseButton().performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // Simulates the end of the track; the view then swaps the play/pause button for the replay
        // layer.
        players.get(0).invokeCompletionListener();
        assertEquals(View.VISIBLE, view.getReplayLayer().getVisibility());
        assertEquals(View.GONE, view.getPlayPauseButton().getVisibility());
        view.getReplayLayer().performClick();
        assertTrue(view.isPlaying());
        // Replay seeks the player back to 0 and starts it again.
        assertEquals(0, players.get(0).getCurrentPositionRaw());
        assertEquals(View.GONE, view.getReplayLayer().getVisibility());
        assertEquals(View.VISIBLE, view.getPlayPauseButton().getVisibility());
        // Each callback fires exactly once, in the order of the clicks.
        assertEquals(Arrays.asList("pause", "resume", "replay"), events);
    }

    @Test
    public void aTapFadesTheControlsInAndTheyHideAfterThreeSeconds() {
        // The controls fade in over time, so the looper is advanced half a second before they are
        // checked.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, view.getControlBar().getVisibility());
        assertEquals(View.VISIBLE, view.getProgressBar().getVisibility());
        // Three more seconds pass the hide delay, after which both the control bar and the
        // progress bar are gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, view.getControlBar().getVisibility());
        assertEquals(View.GONE, view.getProgressBar().getVisibility());
    }

    @Test
    public void theCoverShowsTheLoadedPicture() throws Exception {
        String file = MainLooperWait.pictureFile();
        view.setCover(file);
        MainLooperWait.until(() -> view.getCover().getDrawable() != null);
        // The cover keeps the path it was given as its image URL.
        assertEquals(file, view.getCover().getImageUrl());
    }
}
