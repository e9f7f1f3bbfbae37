/*
 * Runs once the MediaPlayer has prepared the video: it stores the player on the ad, starts it,
 * applies the autoplay, sound-control and continuous-playback settings, and tells close listeners
 * that playback started. Then it records the duration the player reports, starts the countdown
 * timer and tracks "start". The duration passed in is used only when the player cannot report one.
 */
package ad.render.video;

import android.media.MediaPlayer;
import android.util.Log;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	public final VideoAd ad;
	public final double duration;

	public VideoPreparedListener(VideoAd ad, double duration) {
		this.ad = ad;
		this.duration = duration;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {

		// An ad that was stopped before preparation finished is left unstarted.
		if (this.ad.state.equals(VideoAd.PlaybackState.Stopped))
			return;

		VideoAd.onMediaPrepared(this.ad);
		VideoAd.setMediaPlayer(this.ad, mp);

		this.ad.updateLayout();

		// Playback always starts; without autoplay it is paused at once, and the state follows
		// each step.
		VideoAd.getPlayerReference(this.ad).get().start();
		this.ad.state = VideoAd.PlaybackState.Playing;

		if (!VideoAd.shouldAutoPlay(this.ad)) {
			try {
				VideoAd.getPlayerReference(this.ad).get().pause();
				this.ad.state = VideoAd.PlaybackState.Paused;
			} catch (IllegalStateException ex) {
				Log.i("com.brandio.player", "Could not pause player");
			}

		}

		if (this.ad.isFlag("soundControl")) {
			VideoAd.setMuted(this.ad, VideoAd.isMuted(this.ad));
			VideoAd.showSoundControl(this.ad);
		}

		if (this.ad.isFlag("continuous") && (
				this.ad.state.equals(VideoAd.PlaybackState.Playing) ||
						this.ad.state.equals(VideoAd.PlaybackState.Paused))) {
			VideoAd.setupContinuousPlayback(this.ad);
		}

		// Start listeners run only when playback was not paused.
		if (this.ad.state.equals(VideoAd.PlaybackState.Playing)) {
			for (VideoAd.CloseListener closeListener : VideoAd.getCloseListeners(this.ad)) {
				closeListener.onStart();
			}
		}

		// Falls back to the duration given at construction if the player cannot report one.
		double durationSeconds = this.duration;

		try {
			// getDuration returns milliseconds: 30500 becomes 30.5 seconds.
			durationSeconds = VideoAd.getPlayerReference(this.ad).get().getDuration() / 1000d;
		} catch (Exception ex) {
			Log.i("com.brandio.player", "Could not get video duration");
		}

		// The duration is stored before the timer starts, so timer callbacks that read it see the
		// final value.
		VideoAd.setDuration(this.ad, durationSeconds);
		VideoAd.getCountdownTimer(this.ad).start();
		VideoAd.trackEvent(this.ad, "start");
	}
}
