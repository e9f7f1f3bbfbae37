/*
 * First visibility check posted by display: it asks showWhenVisible to reveal the overlay,
 * retrying every 1500 ms.
 */
package ad.render.video;

public class DelayedShowRunnable implements Runnable {
    private static final int delay = 1500;
    public final AdCloseOverlay owner;

    public DelayedShowRunnable(AdCloseOverlay owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.showWhenVisible(delay);
    }
}
