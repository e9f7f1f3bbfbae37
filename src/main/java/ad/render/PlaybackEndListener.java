/*
 * On playback completion, notifies the ad's listener if one is set, then finishes the activity 1.5
 * seconds later through DelayedFinish.
 */
package ad.render;

import android.os.Handler;

import ad.render.video.VideoAd;

public class PlaybackEndListener extends VideoAd.EndCardListener {
	public final InterstitialFactory.VastVideoAd ad;

	public PlaybackEndListener(InterstitialFactory.VastVideoAd ad) {
		this.ad = ad;
	}

	@Override
	public void onComplete() {
		if (this.ad.listener != null)
			this.ad.listener.onAdCompleted(this.ad);

		// The no-argument Handler binds to the calling thread's Looper, so this must run on a
		// thread that has one.
		new Handler().postDelayed(
				new DelayedFinish(this),
				1500
		);
	}
}
