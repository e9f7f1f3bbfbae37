/*
 * Timer callback that counts down to the moment the ad becomes skippable and then shows the skip
 * button.
 */
package ad.render.video;

public class SkipCountdownListener extends VideoAd.TimerCallback {


	public final VideoAd ad;
	public final int skipOffset;

	public SkipCountdownListener(VideoAd ad, int skipOffset) {
		ad.super();
		this.ad = ad;
		this.skipOffset = skipOffset;
	}

	@Override
	public void onTick(int seconds) {
		// With offset 5 at tick 2 the label reads "Skippable in 3 seconds"; from tick 5 on,
		// showSkipButton is called on every tick.
		if (seconds < this.skipOffset) {
			if (VideoAd.isSkipButtonVisible(this.ad))
				return;

			String text = "Skippable in " + Integer.toString(this.skipOffset - seconds) + " seconds";
			VideoAd.getSkipTextView(this.ad).setText(text);
		} else
			VideoAd.showSkipButton(this.ad);

	}

	@Override
	public void onFinish() {
	}
}
