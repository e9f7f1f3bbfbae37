/*
 * Plain stand-in for Mintegral's feed-video player (VideoFeedsPlayer): it plays a URL on an
 * android.media.MediaPlayer and hands its work to the player tasks and listeners of this package
 * (show/hide views, seek complete, buffer timeout, notify tasks, release), as the SDK does.
 */
package video.feeds.player;

import android.media.MediaPlayer;

import java.util.Timer;
import java.util.TimerTask;

public class VideoFeedsPlayer extends PlayerUiHost implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnVideoSizeChangedListener {

    MediaPlayer mediaPlayer;
    boolean prepared;
    boolean buffering;
    boolean playing;
    int currentPosition;
    long bufferTimeoutMs = 5000;
    Timer progressTimer;
    Timer bufferTimeoutTimer;

    public void setBufferTimeout(long millis) {
        this.bufferTimeoutMs = millis;
    }

    /**
     * Starts playing url from startPosition (ms): the loading view shows until the first seek has
     * completed; preparing or buffering longer than the buffer timeout ends the playback.
     */
    public void play(String url, int startPosition) {
        currentPosition = startPosition;
        prepared = false;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        handler.post(new ShowViewTask(this));
        startBufferTimeoutTimer(url);
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            handler.post(new NotifyErrorTask(this, String.valueOf(e.getMessage())));
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void stop() {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.stop();
        }
        playing = false;
    }

    public void release() {
        handler.post(new ReleaseTask(this));
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        mp.setOnSeekCompleteListener(new SeekCompleteListener(this, mp));
        mp.seekTo(currentPosition);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        playing = false;
        cancelProgressTimer(this);
        handler.post(new NotifyCompletedTask(this));
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        playing = false;
        cancelProgressTimer(this);
        handler.post(new NotifyErrorTask(this, "what:" + what + ",extra:" + extra));
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            buffering = true;
            startBufferTimeoutTimer(String.valueOf(what));
            handler.post(new NotifyBufferingStartTask(this, "buffering start"));
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            buffering = false;
            cancelBufferTimeoutTimer(this);
            handler.post(new NotifyBufferingEndTask(this, "buffering end"));
        }
        return true;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        handler.post(new NotifySizeTask(this, width, height));
    }

    void startBufferTimeoutTimer(String key) {
        cancelBufferTimeoutTimer(this);
        bufferTimeoutTimer = new Timer();
        bufferTimeoutTimer.schedule(new BufferTimeoutTask(this, key), bufferTimeoutMs);
    }

    public static boolean hasPrepared(VideoFeedsPlayer player) {
        return player.prepared;
    }

    public static boolean isBuffering(VideoFeedsPlayer player) {
        return player.buffering;
    }

    public static void handleBufferTimeout(VideoFeedsPlayer player, String key) {
        player.handler.post(new NotifyErrorTask(player, "buffer timeout " + key));
        player.release();
    }

    public static void cancelProgressTimer(VideoFeedsPlayer player) {
        if (player.progressTimer != null) {
            player.progressTimer.cancel();
            player.progressTimer = null;
        }
    }

    public static void cancelBufferTimeoutTimer(VideoFeedsPlayer player) {
        if (player.bufferTimeoutTimer != null) {
            player.bufferTimeoutTimer.cancel();
            player.bufferTimeoutTimer = null;
        }
    }

    public static MediaPlayer getMediaPlayer(VideoFeedsPlayer player) {
        return player.mediaPlayer;
    }

    public static void clearMediaPlayer(VideoFeedsPlayer player) {
        player.mediaPlayer = null;
        player.prepared = false;
    }

    public static void setPlaying(VideoFeedsPlayer player, boolean playing) {
        player.playing = playing;
    }

    public static void hideLoadingView(VideoFeedsPlayer player) {
        cancelBufferTimeoutTimer(player);
        player.handler.post(new HideViewsTask(player));
    }

    /**
     * Each second the position (in seconds) goes to the listeners while the player plays.
     */
    public static void startProgressTimer(final VideoFeedsPlayer player) {
        cancelProgressTimer(player);
        player.progressTimer = new Timer();
        player.progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                MediaPlayer mp = player.mediaPlayer;
                if (mp != null && player.playing) {
                    player.currentPosition = mp.getCurrentPosition();
                    player.handler.post(new NotifyProgressTask(player, player.currentPosition / 1000));
                }
            }
        }, 1000, 1000);
    }

    public static void notifyPlayStart(final VideoFeedsPlayer player) {
        final int duration = player.mediaPlayer != null ? player.mediaPlayer.getDuration() / 1000 : 0;
        player.handler.post(new Runnable() {
            @Override
            public void run() {
                if (player.primaryListener != null) {
                    player.primaryListener.onPlayStarted(duration);
                }
                if (player.secondaryListener != null) {
                    player.secondaryListener.onPlayStarted(duration);
                }
            }
        });
    }

    public static int getCurrentPosition(VideoFeedsPlayer player) {
        return player.currentPosition;
    }
}
