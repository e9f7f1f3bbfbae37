/*
 * Runnable that finishes the owning listener's ad activity when run, and does nothing if that
 * activity is null.
 */
package ad.render;

public class DelayedFinish implements Runnable {

	public final PlaybackEndListener owner;

	public DelayedFinish(PlaybackEndListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.ad.activity != null)
			owner.ad.activity.finish();
	}
}
