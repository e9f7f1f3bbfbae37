/*
 * Plain stand-in for Mintegral's media-view player (MediaViewPlayerView): a cover image, a
 * MediaPlayer, a control bar with the play/pause button and a progress bar, and a replay layer.
 * Its clicks, animation end, timer and image load go through app.mediaview.listener.*, which call
 * back into the members below.
 */
package com.mintegral.msdk.nativex.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mintegral.msdk.widget.MTGImageView;

import java.util.Timer;

import app.mediaview.listener.ControlClickListener;
import app.mediaview.listener.FadeAnimationListener;
import app.mediaview.listener.HideProgressRunnable;
import app.mediaview.listener.ImageLoadCallback;
import app.mediaview.listener.MediaViewHandler;
import app.mediaview.listener.PlayPauseClickListener;
import app.mediaview.listener.ProgressTimerTask;
import app.mediaview.listener.ReplayClickListener;
import sdk.core.common.image.loader.CommonImageLoader;

public class MediaViewPlayerView extends FrameLayout implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener {

    /**
     * Player events for the owner.
     */
    public interface PlayerEvents {
        void onPaused();

        void onResumed();

        void onReplayed();
    }

    static final long CONTROLS_SHOWN_MS = 3000;

    final MTGImageView cover;
    final LinearLayout controlBar;
    final ImageView playPauseButton;
    final ProgressBar progressBar;
    final TextView replayLayer;
    final MediaViewHandler handler = new MediaViewHandler(this);
    MediaPlayer player;
    boolean playing;
    PlayerEvents events;
    Timer progressTimer;

    public MediaViewPlayerView(Context context) {
        super(context);
        cover = new MTGImageView(context);
        addView(cover);
        controlBar = new LinearLayout(context);
        playPauseButton = new ImageView(context);
        playPauseButton.setContentDescription("play/pause");
        controlBar.addView(playPauseButton);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        controlBar.addView(progressBar);
        controlBar.setVisibility(GONE);
        addView(controlBar);
        replayLayer = new TextView(context);
        replayLayer.setText("Replay");
        replayLayer.setVisibility(GONE);
        addView(replayLayer);
        playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
        replayLayer.setOnClickListener(new ReplayClickListener(this));
        setOnClickListener(new ControlClickListener(this));
    }

    public void setPlayerEvents(PlayerEvents events) {
        this.events = events;
    }

    public PlayerEvents getPlayerEvents() {
        return events;
    }

    public void setCover(String url) {
        CommonImageLoader.getInstance().load(url, new ImageLoadCallback(this));
    }

    public MTGImageView getCover() {
        return cover;
    }

    public View getControlBar() {
        return controlBar;
    }

    public View getPlayPauseButton() {
        return playPauseButton;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public View getReplayLayer() {
        return replayLayer;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void play(String url) {
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            player = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        playing = false;
        cancelProgressTimer();
        playPauseButton.setVisibility(GONE);
        replayLayer.setVisibility(VISIBLE);
    }

    /**
     * Pauses playback.
     */
    public void pause() {
        if (player != null) {
            player.pause();
        }
        playing = false;
        cancelProgressTimer();
    }

    /**
     * Starts or resumes playback.
     */
    public void start() {
        if (player != null) {
            player.start();
            playing = true;
            startProgressTimer(this);
        }
    }

    /**
     * Plays again from the start.
     */
    public void replay() {
        player.seekTo(0);
        player.start();
        playing = true;
    }

    /**
     * Shows the controls with a fade-in, or hides them when they show.
     */
    public void toggleControls() {
        if (controlBar.getVisibility() == VISIBLE) {
            hideProgressBar(this);
            hideControlBar(this);
            return;
        }
        progressBar.setVisibility(VISIBLE);
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(300);
        fadeIn.setAnimationListener(new FadeAnimationListener(this));
        controlBar.startAnimation(fadeIn);
    }

    /**
     * Progress tick (timer thread): the progress bar shows the played part in percent.
     */
    public void updateProgress() {
        final MediaPlayer mp = player;
        if (mp == null || !playing) {
            return;
        }
        final int duration = mp.getDuration();
        final int position = mp.getCurrentPosition();
        handler.post(new Runnable() {
            @Override
            public void run() {
                progressBar.setProgress(duration > 0 ? (int) (position * 100L / duration) : 0);
            }
        });
    }

    void cancelProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    public static void hideReplayLayer(MediaViewPlayerView view) {
        view.replayLayer.setVisibility(GONE);
    }

    public static void hideProgressBar(MediaViewPlayerView view) {
        view.progressBar.setVisibility(GONE);
    }

    /**
     * Starts the progress timer: one tick a second.
     */
    public static void startProgressTimer(MediaViewPlayerView view) {
        view.cancelProgressTimer();
        view.progressTimer = new Timer();
        view.progressTimer.schedule(new ProgressTimerTask(view), 0, 1000);
    }

    /**
     * The shown controls hide again after three seconds.
     */
    public static void hideControlsLater(MediaViewPlayerView view) {
        view.handler.postDelayed(new HideProgressRunnable(view), CONTROLS_SHOWN_MS);
    }

    public static void hideControlBar(MediaViewPlayerView view) {
        view.controlBar.setVisibility(GONE);
    }
}
