/*
 * Timer callback that tracks quartile and midpoint events when the elapsed second equals a
 * precomputed mark, clears the background on the first tick, and tracks completion when the timer
 * ends after playback stopped.
 */
package ad.render.video;

import android.graphics.drawable.ColorDrawable;

public class QuartileTracker extends VideoAd.TimerCallback {
	public final VideoAd ad;
	public final int midpoint;
	public final int firstQuartile;
	public final int thirdQuartile;

	public QuartileTracker(VideoAd ad, int midpoint, int firstQuartile, int thirdQuartile) {
		ad.super();
		this.ad = ad;
		this.midpoint = midpoint;
		this.firstQuartile = firstQuartile;
		this.thirdQuartile = thirdQuartile;
	}

	@Override
	public void onTick(int seconds) {

		if (seconds == 1)
			this.ad.setBackgroundDrawable((ColorDrawable) null);
		// Marks match by exact equality, so a mark the timer never ticks on never fires; the
		// checks are independent, so equal marks each fire on that tick.
		if (seconds == this.midpoint)
			VideoAd.trackEvent(this.ad, "midpoint");
		if (seconds == this.firstQuartile)
			VideoAd.trackEvent(this.ad, "firstQuartile");
		if (seconds == this.thirdQuartile)
			VideoAd.trackEvent(this.ad, "thirdQuartile");
	}

	@Override
	public void onFinish() {
		// Completion is tracked here only if the state is already Stopped when the timer finishes.
		if (this.ad.state == VideoAd.PlaybackState.Stopped)
			VideoAd.trackEvent(this.ad, "complete");
	}
}
