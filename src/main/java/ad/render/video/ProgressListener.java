/*
 * Timer callback that forwards each elapsed-seconds tick to the ad's progress handler while
 * progress tracking is on; finishing does nothing.
 */
package ad.render.video;

public class ProgressListener extends VideoAd.TimerCallback {

	public final VideoAd ad;

	public ProgressListener(VideoAd ad) {
		ad.super();
		this.ad = ad;
	}

	@Override
	public void onTick(int seconds) {
		if (this.ad.isTrackingProgress())
			VideoAd.onProgress(this.ad, seconds);

	}

	@Override
	public void onFinish() {
	}
}
