/*
 * Forwards each finger-lift on a view to the ad's touch handler; returning true consumes every
 * touch event, including down and move.
 */
package ad.render.video;

import android.view.MotionEvent;
import android.view.View;

public class TouchUpListener implements View.OnTouchListener {

	public final VideoAd player;

	public TouchUpListener(VideoAd player) {
		this.player = player;
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP)
			VideoAd.handleTouch(this.player);
		return true;
	}
}
