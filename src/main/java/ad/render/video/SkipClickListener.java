/*
 * Click handler for the skip control: it tracks a "skip" event, then calls onSkip on each
 * registered skip listener in list order.
 */
package ad.render.video;

import android.view.View;

import java.util.ArrayList;

public class SkipClickListener implements View.OnClickListener {

	public final VideoAd ad;

	public SkipClickListener(VideoAd ad) {
		this.ad = ad;
	}

	@Override
	public void onClick(View v) {

		VideoAd.trackEvent(this.ad, "skip");
		ArrayList<VideoAd.SkipListener> list = VideoAd.getSkipListeners(this.ad);
		for (VideoAd.SkipListener lis : list) {
			lis.onSkip();
		}
	}
}
