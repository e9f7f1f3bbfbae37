/*
 * Retry step for AdCloseOverlay.showWhenVisible; it passes the same interval back so checks repeat
 * at fixed spacing.
 */
package ad.render.video;

public class DelayedCheckRunnable implements Runnable {
    public final AdCloseOverlay owner;
    public final int delay;

    public DelayedCheckRunnable(AdCloseOverlay owner, int delay) {
        this.owner = owner;
        this.delay = delay;
    }

    @Override
    public void run() {
        owner.showWhenVisible(delay);
    }
}
