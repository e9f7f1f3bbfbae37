/*
 * Runnable that tells both of a PlayerUiHost's listeners that buffering ended, passing the same
 * text to each and skipping a listener that is null.
 */
package video.feeds.player;

public final class NotifyBufferingEndTask implements Runnable {
    public final String text;
    /**
     * The host whose listeners are read at run time, not when the task is made.
     */
    public final PlayerUiHost ui;

    public NotifyBufferingEndTask(PlayerUiHost ui, String text) {
        this.ui = ui;
        this.text = text;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Buffering end reaches the secondary listener before the primary, the reverse of the
        // buffering-start order.
        if (PlayerUiHost.getSecondaryListener(this.ui) != null) {
            // The listener is fetched again for the call.
            PlayerUiHost.getSecondaryListener(this.ui).onBufferingEnd(this.text);
        }
        if (PlayerUiHost.getPrimaryListener(this.ui) != null) {
            PlayerUiHost.getPrimaryListener(this.ui).onBufferingEnd(this.text);
        }
    }
}
