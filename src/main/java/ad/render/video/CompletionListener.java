/*
 * Handles MediaPlayer completion: it marks the ad Stopped, tracks a "complete" event, then calls
 * onComplete on each end-card listener in list order.
 */
package ad.render.video;

import android.media.MediaPlayer;

import java.util.ArrayList;

public class CompletionListener implements MediaPlayer.OnCompletionListener {

	public final VideoAd ad;

	public CompletionListener(VideoAd ad) {
		this.ad = ad;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// The state is set first so that listeners see Stopped.
		this.ad.state = VideoAd.PlaybackState.Stopped;
		VideoAd.trackEvent(this.ad, "complete");

		ArrayList<VideoAd.EndCardListener> list = VideoAd.getEndCardListeners(this.ad);
		for (VideoAd.EndCardListener lis : list) {
			lis.onComplete();
		}
	}

}
