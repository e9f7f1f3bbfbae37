/*
 * Timer callback that shows a label counting down to the video's end, and clears it when the timer
 * finishes.
 */
package ad.render.video;

public class EndCountdownListener extends VideoAd.TimerCallback {

	public final VideoAd ad;

	public EndCountdownListener(VideoAd ad) {
		ad.super();
		this.ad = ad;
	}

	@Override
	public void onTick(int seconds) {
		// Remaining time is the duration minus elapsed seconds, truncated: a duration of 30.7 at
		// tick 10 gives "Video will end in 20 seconds".
		String text = "Video will end in " + Integer.toString((int) (VideoAd.getDuration(this.ad) - seconds)) + " seconds";
		VideoAd.getTimerTextView(this.ad).setText(text);
	}

	@Override
	public void onFinish() {
		VideoAd.getTimerTextView(this.ad).setText("");
	}
}
