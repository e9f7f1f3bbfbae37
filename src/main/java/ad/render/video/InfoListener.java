/*
 * Routes MediaPlayer buffering-start and buffering-end info events to the ad's buffering handlers
 * and reports every other info code as unhandled.
 */
package ad.render.video;

import android.media.MediaPlayer;

public class InfoListener implements MediaPlayer.OnInfoListener {
	public final VideoAd ad;

	public InfoListener(VideoAd ad) {
		this.ad = ad;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch (what) {
			case MediaPlayer.MEDIA_INFO_BUFFERING_START:
				VideoAd.onBufferingStart(this.ad);
				return true;
			case MediaPlayer.MEDIA_INFO_BUFFERING_END:
				VideoAd.onBufferingEnd(this.ad);
				return true;
		}
		// Returning false tells MediaPlayer this listener did not handle the info code.
		return false;
	}
}
