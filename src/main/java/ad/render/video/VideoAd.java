/*
 * Builds a layered player view in init, loads a source into one reused MediaPlayer, and moves
 * playback between the Playing, Paused and Stopped states. load itself never starts playback; it
 * hands prepare, completion, error and info results to listeners that call back into the static
 * helpers. Once the length is known, setDuration registers the per-second trackers and builds the
 * PlaybackTimer that drives TimerCallbacks while the state is Playing. A VideoTimeoutTimer covers
 * preparing and buffering. Tracked events go to Open Measurement when omEvents is set, and to
 * one-shot callbacks.
 */
package ad.render.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iab.omid.library.displayio.adsession.video.VideoEvents;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ad.render.AdUnit;

/**
 * The SDK's video player: a MediaPlayer drawn into a TextureView, with a placeholder until it
 * plays and the controls its flags ask for (showTimer, skippable with "skipAfter" seconds,
 * soundControl with defaultMute, adLabel). Listeners hear start, completion, skip, errors and the
 * load timeout; TimerCallbacks get the whole seconds played.
 */
public class VideoAd extends PropertyMap {
    /** Longest wait for the video to prepare, or to come out of buffering. */
    public static final long LOAD_TIMEOUT_MS = 15000;

    public enum PlaybackState {
        Playing, Paused, Stopped
    }

    /**
     * Starts as Paused, because resume plays only from Paused once the player is prepared.
     */
    public PlaybackState state = PlaybackState.Paused;
    public Context context;
    public RelativeLayout root;
    public TextureView playerView;
    public ImageView placeholderView;
    public ProgressBar loadingView;
    public ProgressBar progressView;
    public TextView timerView;
    public TextView skipView;
    public TextView soundButton;
    public TextView adLabel;
    /**
     * Surface over the TextureView's texture; null until the texture is available and again after
     * it is destroyed.
     */
    public Surface surface;

    /**
     * Made once in load and reused across sources until release sets it to null.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Holds a player only after setMediaPlayer; until then get returns null.
     */
    public WeakReference<MediaPlayer> playerReference = new WeakReference<>(null);
    public Uri source;
    /**
     * Set by onMediaPrepared and cleared by reset and release; stop and resume check it before
     * touching the player.
     */
    public boolean prepared;
    public boolean failed;
    public boolean autoPlay;
    public boolean activated;
    public boolean inView;
    /**
     * Boxed so that null means the user has not chosen; isMuted then falls back to the
     * "defaultMute" flag.
     */
    public Boolean muted;
    public boolean skipButtonVisible;
    /**
     * Length in seconds; while it is 0 or less, startCountdown makes no timer.
     */
    public double duration;
    /**
     * Milliseconds saved by reset; setupContinuousPlayback seeks there once and then clears it.
     */
    public int resumePosition;
    public String clickUrl;
    public AdUnit.ClickHandler clickHandler;
    public VideoEvents omEvents;

    public CountDownTimer countdownTimer;
    public VideoTimeoutTimer timeoutTimer;
    /**
     * The whole second last passed to the timer callbacks; -1 means none yet, so second 0 still
     * fires.
     */
    public int lastSecond = -1;
    public final ArrayList<TimerCallback> timerCallbacks = new ArrayList<>();
    public final ArrayList<EndCardListener> endCardListeners = new ArrayList<>();
    public final ArrayList<CloseListener> closeListeners = new ArrayList<>();
    public final ArrayList<SkipListener> skipListeners = new ArrayList<>();
    public final ArrayList<ErrorListener> errorListeners = new ArrayList<>();
    public final ArrayList<TimeoutListener> timeoutListeners = new ArrayList<>();
    /** Callbacks of a tracked event; each runs once, with the first report of its event. */
    public final Map<String, ArrayList<Callback>> eventCallbacks = new HashMap<>();

    /**
     * Must run before any other method that touches a view. Children are added in drawing order,
     * so the placeholder covers the TextureView and the controls sit on top.
     */
    public void init(Context context) {
        this.context = context;
        root = new RelativeLayout(context);
        root.setBackgroundColor(Color.BLACK);

        playerView = new TextureView(context);
        playerView.setSurfaceTextureListener(new SurfaceListener());
        playerView.setOnTouchListener(new TouchUpListener(this));
        root.addView(playerView, centered(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        placeholderView = new ImageView(context);
        placeholderView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(placeholderView, centered(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        loadingView = new ProgressBar(context);
        root.addView(loadingView, centered(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // A horizontal bar 4 dp tall along the bottom; setDuration sets its max to the length in
        // seconds.
        progressView = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(4));
        progressParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        root.addView(progressView, progressParams);

        timerView = control(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_LEFT);
        skipView = control(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_RIGHT);
        soundButton = control(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_LEFT);
        adLabel = control(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_RIGHT);
        adLabel.setText("Ad");
        // showSkipButton replaces this listener with a SkipClickListener.
        skipView.setOnClickListener(new EmptyClickListener(this));
    }

    public final int dp(int dp) {
        // Rounds to the nearest pixel; for example, 4 dp at density 2.625 is 10.5 + 0.5 = 11 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public final RelativeLayout.LayoutParams centered(int width, int height) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        return params;
    }

    /**
     * White text on a dark translucent box in one corner; hidden until the flags ask for it.
     */
    public final TextView control(int vertical, int horizontal) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0x99000000);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(8), dp(4), dp(8), dp(4));
        view.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(vertical);
        params.addRule(horizontal);
        params.setMargins(dp(8), dp(8), dp(8), dp(8));
        root.addView(view, params);
        return view;
    }

    /**
     * Plays the video at once; duration (seconds) counts until the player knows the real one.
     */
    public void setSource(Uri uri, double duration) {
        load(uri, duration, true);
    }

    public void setSource(Uri uri, boolean autoPlay) {
        // No fallback length is given here, so 0 is passed in its place.
        load(uri, 0, autoPlay);
    }

    public final void load(Uri uri, double fallbackDuration, boolean autoPlay) {
        this.source = uri;
        this.autoPlay = autoPlay;
        // The listeners are replaced on every load, so only the latest load's listeners hear the
        // player.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this, fallbackDuration));
        mediaPlayer.setOnCompletionListener(new CompletionListener(this));
        mediaPlayer.setOnErrorListener(new MediaErrorListener(this));
        mediaPlayer.setOnInfoListener(new InfoListener(this));
        // If the surface is not ready yet, SurfaceListener attaches it through refresh once the
        // texture appears.
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        try {
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.prepareAsync();
            // The timeout starts only after prepareAsync returns; a throw goes straight to the
            // error path with no timer running.
            startTimeout();
        } catch (Exception e) {
            // Any exception from setDataSource or prepareAsync is reported as an unknown error
            // with an IO extra.
            new MediaErrorListener(this).onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    public final void startTimeout() {
        // Cancelling first keeps at most one timeout alive; it ticks every second for up to 15 s.
        cancelTimeout();
        timeoutTimer = new VideoTimeoutTimer(this, LOAD_TIMEOUT_MS, 1000);
        timeoutTimer.start();
    }

    public final void cancelTimeout() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    public final void cancelCountdown() {
        if (countdownTimer != null) {
            // The timer object stays in the field after cancel; startCountdown and setDuration
            // replace it.
            countdownTimer.cancel();
        }
    }

    /**
     * Back to before setSource. The position played so far is kept for continuous playback.
     */
    public void reset() {
        cancelTimeout();
        cancelCountdown();
        if (mediaPlayer != null) {
            // The position is saved only while prepared; an unprepared player leaves
            // resumePosition as it was.
            if (prepared) {
                resumePosition = mediaPlayer.getCurrentPosition();
            }
            mediaPlayer.reset();
        }
        prepared = false;
        failed = false;
        state = PlaybackState.Paused;
        lastSecond = -1;
        // The old callbacks go with the old playback, so the next source needs setDuration to
        // register new ones.
        timerCallbacks.clear();
        loadingView.setVisibility(View.VISIBLE);
    }

    public void stop() {
        cancelTimeout();
        cancelCountdown();
        // stop is skipped on an unprepared player, but the state still becomes Stopped, which
        // blocks resume until reset.
        if (mediaPlayer != null && prepared) {
            mediaPlayer.stop();
        }
        state = PlaybackState.Stopped;
    }

    public void pause() {
        // Pausing a video that is not playing does nothing and tracks no event.
        if (state != PlaybackState.Playing || mediaPlayer == null) {
            return;
        }
        mediaPlayer.pause();
        state = PlaybackState.Paused;
        cancelCountdown();
        trackEvent("pause");
    }

    /**
     * Plays on from where it paused; a stopped, failed or not yet prepared video stays as it is.
     * The end-card listeners hear the start.
     */
    public void resume() {
        // Every check must pass; for example, a video that failed after being paused stays paused.
        if (mediaPlayer == null || !prepared || failed || state != PlaybackState.Paused) {
            return;
        }
        mediaPlayer.start();
        state = PlaybackState.Playing;
        startCountdown();
        // A copy of the list is iterated, so a listener may add or remove listeners while it is
        // being called.
        for (EndCardListener listener : new ArrayList<>(endCardListeners)) {
            listener.onStart();
        }
        trackEvent("resume");
    }

    /**
     * The close listeners hear that the player is gone.
     */
    public void release() {
        cancelTimeout();
        cancelCountdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        state = PlaybackState.Stopped;
        // Close listeners run after the player is gone, also over a copy of the list.
        for (CloseListener listener : new ArrayList<>(closeListeners)) {
            listener.onClose();
        }
    }

    /**
     * A placement that preloads its ads plays them as soon as they are ready.
     */
    public void activate() {
        // reset never clears activated, so shouldAutoPlay stays true for later sources too.
        activated = true;
        resume();
    }

    public void collapse() {
        // Collapsing needs root to have layout params from a parent; the width is left as it is.
        ViewGroup.LayoutParams params = root.getLayoutParams();
        if (params != null) {
            params.height = 0;
            root.requestLayout();
        }
    }

    public boolean isPlaying() {
        return state == PlaybackState.Playing;
    }

    public void setInView(boolean inView) {
        this.inView = inView;
    }

    public ViewGroup getView() {
        return root;
    }

    public View getPlayerView() {
        return playerView;
    }

    public View getPlaceholderView() {
        return placeholderView;
    }

    public void setPlaceholder(Drawable drawable) {
        placeholderView.setImageDrawable(drawable);
    }

    public MediaPlayer getPlayer() {
        return mediaPlayer;
    }

    public void setBackgroundDrawable(ColorDrawable drawable) {
        root.setBackground(drawable);
    }

    /**
     * Fits the picture into the view at the video's aspect ratio, or fills it while that is
     * unknown.
     */
    public void updateLayout() {
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        // For example, a 1920×1080 video in a 1080×1920 view gets scale min(0.5625, 1.78) = 0.5625
        // and is sized 1080×608.
        if (mediaPlayer != null && mediaPlayer.getVideoWidth() > 0 && mediaPlayer.getVideoHeight() > 0
                && root.getWidth() > 0 && root.getHeight() > 0) {
            float scale = Math.min((float) root.getWidth() / mediaPlayer.getVideoWidth(),
                    (float) root.getHeight() / mediaPlayer.getVideoHeight());
            width = Math.round(mediaPlayer.getVideoWidth() * scale);
            height = Math.round(mediaPlayer.getVideoHeight() * scale);
        }
        // New centered params are set on every call, so a later call undoes an earlier size.
        playerView.setLayoutParams(centered(width, height));
    }

    public void refresh() {
        updateLayout();
        // Attaching the surface again covers a player that was made or reset after the texture
        // appeared.
        if (mediaPlayer != null && surface != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    public boolean isTrackingProgress() {
        return isFlag("showTimer");
    }

    public void setSoundEnabled(boolean enabled) {
        // The choice is stored even with no player, and onMediaPrepared applies it later.
        muted = !enabled;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(getVolume(), getVolume());
        }
    }

    public float getVolume() {
        // Volume is either 0 or full, with nothing in between.
        return isMuted(this) ? 0f : 1f;
    }

    public double getDuration() {
        return duration;
    }

    /**
     * Touching the video opens url through the click handler; nothing happens without a url.
     */
    public void setClickTracking(String url) {
        clickUrl = url;
    }

    public void setClickHandler(AdUnit.ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    /**
     * Stored as the "skipAfter" int, which setDuration reads for a skippable video.
     */
    public void setSkipDelay(int seconds) {
        setInt("skipAfter", seconds);
    }

    public void setVideoEvents(VideoEvents events) {
        omEvents = events;
    }

    public void addEventCallback(String event, Callback callback) {
        ArrayList<Callback> callbacks = eventCallbacks.get(event);
        if (callbacks == null) {
            callbacks = new ArrayList<>();
            eventCallbacks.put(event, callbacks);
        }
        // Several callbacks may wait on one event; trackEvent takes the whole list on the event's
        // first report.
        callbacks.add(callback);
    }

    public void setListener(EndCardListener listener) {
        // Same as setEndCardListener: listeners added earlier are dropped.
        setEndCardListener(listener);
    }

    public void addEndCardListener(EndCardListener listener) {
        endCardListeners.add(listener);
    }

    public void setEndCardListener(EndCardListener listener) {
        endCardListeners.clear();
        endCardListeners.add(listener);
    }

    public void addCloseListener(CloseListener listener) {
        closeListeners.add(listener);
    }

    public void setCloseListener(CloseListener listener) {
        closeListeners.clear();
        closeListeners.add(listener);
    }

    public void addSkipListener(SkipListener listener) {
        skipListeners.add(listener);
    }

    public void setSkipListener(SkipListener listener) {
        skipListeners.clear();
        skipListeners.add(listener);
    }

    public void setErrorListener(ErrorListener listener) {
        errorListeners.clear();
        errorListeners.add(listener);
    }

    public void addTimeoutListener(TimeoutListener listener) {
        timeoutListeners.add(listener);
    }

    /**
     * The controls that the flags ask for become visible.
     */
    public void showControls() {
        // The sound button is not handled here; showSoundControl does that.
        timerView.setVisibility(isFlag("showTimer") ? View.VISIBLE : View.GONE);
        progressView.setVisibility(isFlag("showTimer") ? View.VISIBLE : View.GONE);
        skipView.setVisibility(isFlag("skippable") ? View.VISIBLE : View.GONE);
        adLabel.setVisibility(isFlag("adLabel") ? View.VISIBLE : View.GONE);
    }

    /**
     * Reports a tracking event to Open Measurement and runs the event's callbacks.
     */
    public final void trackEvent(String event) {
        // OM receives every event, including names its dispatcher does not map; the callbacks run
        // after it.
        if (omEvents != null) {
            OpenMeasurement.getInstance().dispatchVideoEvent(omEvents, event, this);
        }
        // The list is removed before it runs, so a callback that adds another callback for the
        // same event waits for that event's next report.
        ArrayList<Callback> callbacks = eventCallbacks.remove(event);
        if (callbacks != null) {
            for (Callback callback : callbacks) {
                callback.onComplete();
            }
        }
    }

    /**
     * Counts the seconds played while the video plays; started again by each resume.
     */
    public final void startCountdown() {
        cancelCountdown();
        // With no player or no known length there is nothing to count, so no timer is made.
        if (mediaPlayer == null || duration <= 0) {
            return;
        }
        // The time left is the length minus the position, floored at 0. For example, 30 s at
        // position 12,400 ms leaves 17,600 ms, and the timer is given 18,100 ms.
        long left = Math.max(0, (long) (duration * 1000) - mediaPlayer.getCurrentPosition());
        countdownTimer = new PlaybackTimer(left + 500);
        countdownTimer.start();
    }

    /**
     * Static form of trackEvent; triggerEvent below does exactly the same.
     */
    public static void trackEvent(VideoAd ad, String event) {
        ad.trackEvent(event);
    }

    public static void triggerEvent(VideoAd ad, String event) {
        ad.trackEvent(event);
    }

    public static ArrayList<EndCardListener> getEndCardListeners(VideoAd ad) {
        // A copy is returned, so callers can iterate while the listeners change.
        return new ArrayList<>(ad.endCardListeners);
    }

    public static ArrayList<SkipListener> getSkipListeners(VideoAd ad) {
        return new ArrayList<>(ad.skipListeners);
    }

    public static ArrayList<CloseListener> getCloseListeners(VideoAd ad) {
        return new ArrayList<>(ad.closeListeners);
    }

    public static ArrayList<ErrorListener> getErrorListeners(VideoAd ad) {
        return new ArrayList<>(ad.errorListeners);
    }

    public static ArrayList<TimeoutListener> getTimeoutListeners(VideoAd ad) {
        return new ArrayList<>(ad.timeoutListeners);
    }

    public static void handleTouch(VideoAd ad) {
        // A touch with no click url tracks nothing and skips the handler.
        if (ad.clickUrl == null || ad.clickUrl.isEmpty()) {
            return;
        }
        ad.trackEvent("click");
        if (ad.clickHandler != null) {
            ad.clickHandler.onClick();
        }
    }

    public static double getDuration(VideoAd ad) {
        return ad.duration;
    }

    /**
     * The length is known: the second-by-second callbacks of this playback are set up for it.
     */
    public static void setDuration(VideoAd ad, double duration) {
        // For example, a 30 s length sets the progress max to 30 and passes 15, round(7.5) = 8 and
        // round(22.5) = 23 to the QuartileTracker.
        ad.duration = duration;
        // After this clear, only callbacks registered from here on tick for the new length.
        ad.timerCallbacks.clear();
        ad.lastSecond = -1;
        ad.progressView.setMax((int) duration);
        new ProgressListener(ad);
        new QuartileTracker(ad, (int) Math.round(duration / 2), (int) Math.round(duration / 4), (int) Math.round(duration * 3 / 4));
        if (ad.isFlag("skippable")) {
            // Without a "skipAfter" int, the skip countdown uses 5 seconds.
            new SkipCountdownListener(ad, ad.hasInt("skipAfter") ? ad.getInt("skipAfter") : 5);
        }
        if (ad.isFlag("showTimer")) {
            new EndCountdownListener(ad);
        }
        // The timer is built but not started; startCountdown, which resume calls, replaces it with
        // one sized to the time left.
        ad.countdownTimer = ad.new PlaybackTimer((long) (duration * 1000) + 500);
    }

    public static TextView getTimerTextView(VideoAd ad) {
        return ad.timerView;
    }

    public static TextView getSkipTextView(VideoAd ad) {
        return ad.skipView;
    }

    public static boolean isSkipButtonVisible(VideoAd ad) {
        return ad.skipButtonVisible;
    }

    public static void showSkipButton(VideoAd ad) {
        // The flag makes a second call do nothing, so the listener is not swapped again.
        if (ad.skipButtonVisible) {
            return;
        }
        ad.skipButtonVisible = true;
        ad.skipView.setText("Skip");
        ad.skipView.setVisibility(View.VISIBLE);
        ad.skipView.setOnClickListener(new SkipClickListener(ad));
    }

    public static void onBufferingStart(VideoAd ad) {
        ad.loadingView.setVisibility(View.VISIBLE);
        // Buffering restarts the 15 s timeout; onBufferingEnd cancels it.
        ad.startTimeout();
    }

    public static void onBufferingEnd(VideoAd ad) {
        ad.loadingView.setVisibility(View.GONE);
        ad.cancelTimeout();
    }

    public static void onMediaPrepared(VideoAd ad) {
        ad.prepared = true;
        ad.cancelTimeout();
        ad.loadingView.setVisibility(View.GONE);
        // Applies the stored or default mute choice to the player, which is now prepared.
        ad.setSoundEnabled(!isMuted(ad));
        ad.showControls();
    }

    public static void setMediaPlayer(VideoAd ad, MediaPlayer player) {
        ad.playerReference = new WeakReference<>(player);
    }

    public static WeakReference<MediaPlayer> getPlayerReference(VideoAd ad) {
        return ad.playerReference;
    }

    public static boolean shouldAutoPlay(VideoAd ad) {
        // True when the load asked to autoplay or the ad was activated.
        return ad.autoPlay || ad.activated;
    }

    /**
     * Muted as the user chose it, or else as "defaultMute" says.
     */
    public static boolean isMuted(VideoAd ad) {
        return ad.muted != null ? ad.muted : ad.isFlag("defaultMute");
    }

    public static void setMuted(VideoAd ad, boolean muted) {
        ad.setSoundEnabled(!muted);
    }

    public static void showSoundControl(VideoAd ad) {
        ad.soundButton.setVisibility(View.VISIBLE);
        updateSoundButton(ad);
    }

    public static void updateSoundButton(VideoAd ad) {
        boolean muted = isMuted(ad);
        ad.soundButton.setText(muted ? "Unmute" : "Mute");
        // Each update swaps the click listener, so the button does the opposite of the current
        // state.
        ad.soundButton.setOnClickListener(muted ? new UnmuteClickListener(ad) : new MuteClickListener(ad));
    }

    /**
     * A video that was playing before the player was reset goes on from there.
     */
    public static void setupContinuousPlayback(VideoAd ad) {
        if (ad.resumePosition > 0) {
            // Needs setMediaPlayer to have stored a player that is still reachable.
            getPlayerReference(ad).get().seekTo(ad.resumePosition);
            ad.resumePosition = 0;
        }
    }

    public static CountDownTimer getCountdownTimer(VideoAd ad) {
        return ad.countdownTimer;
    }

    public static void onProgress(VideoAd ad, int seconds) {
        // seconds is on the same scale as the max set by setDuration, so the bar is full at the
        // end.
        ad.progressView.setProgress(seconds);
    }

    public static void handleError(VideoAd ad) {
        ad.cancelTimeout();
        ad.cancelCountdown();
        ad.loadingView.setVisibility(View.GONE);
        // Stopped blocks resume until reset puts the state back to Paused.
        ad.state = PlaybackState.Stopped;
    }

    public static void setFailed(VideoAd ad, boolean failed) {
        ad.failed = failed;
    }

    public static String getErrorMessage(VideoAd ad) {
        // source is null if load never ran, which gives "could not play null".
        return "could not play " + ad.source;
    }

    /**
     * Runs the second-by-second callbacks of the playback, once for each whole second the player
     * reaches; it stops at the first tick that finds the video not playing.
     */
    public class PlaybackTimer extends CountDownTimer {
        public PlaybackTimer(long millis) {
            // Ticks every 250 ms, so each whole second is seen soon after it begins.
            super(millis, 250);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // A paused or stopped video cancels the timer; resume starts a new one through
            // startCountdown.
            if (state != PlaybackState.Playing || mediaPlayer == null) {
                cancel();
                return;
            }
            int second = mediaPlayer.getCurrentPosition() / 1000;
            // Several ticks fall within one second, and only the first tick of a new second
            // reaches the callbacks; for example, positions 2,100 ms and 2,350 ms both give second
            // 2.
            if (second == lastSecond) {
                return;
            }
            lastSecond = second;
            for (TimerCallback callback : new ArrayList<>(timerCallbacks)) {
                callback.onTick(second);
            }
        }

        @Override
        public void onFinish() {
            // onFinish does not check the state, so the callbacks hear it whenever the timer runs
            // out without being cancelled.
            for (TimerCallback callback : new ArrayList<>(timerCallbacks)) {
                callback.onFinish();
            }
        }
    }

    public class SurfaceListener implements TextureView.SurfaceTextureListener {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            surface = new Surface(texture);
            // refresh lays out the view and hands the new surface to any player that already
            // exists.
            refresh();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            updateLayout();
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            if (mediaPlayer != null) {
                // The player is detached before the surface is dropped; returning true lets the
                // TextureView release the texture itself.
                mediaPlayer.setSurface(null);
            }
            surface = null;
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        }
    }

    /**
     * Gets each whole second played; creating one registers it with its player.
     */
    public abstract class TimerCallback {
        public TimerCallback() {
            // Registration happens in the constructor, so creating a subclass instance is enough;
            // reset and setDuration clear the list.
            timerCallbacks.add(this);
        }

        public abstract void onTick(int seconds);

        public abstract void onFinish();
    }

    /**
     * Start of playback, completion, and the end card that a completion shows.
     */
    public abstract static class EndCardListener {
        public void onStart() {
        }

        /**
         * By default, completion goes straight to the end card; subclasses can override either
         * step.
         */
        public void onComplete() {
            onEndCard();
        }

        public void onEndCard() {
        }
    }

    public abstract static class CloseListener {
        public void onStart() {
        }

        public void onClose() {
        }
    }

    public abstract static class SkipListener {
        public abstract void onSkip();
    }

    public abstract static class TimeoutListener {
        public abstract void onTimeout();
    }

    public abstract static class ErrorListener {
        public abstract void onError(int what, int extra, String message);
    }

    /**
     * Run when the event it was added for is tracked.
     */
    public abstract static class Callback {
        public abstract void onComplete();
    }
}
