/*
 * Runnable that tells both of a PlayerUiHost's listeners that buffering started, passing each the
 * same text and skipping any that is null.
 */
package video.feeds.player;

public final class NotifyBufferingStartTask implements Runnable {
    /**
     * Handed unchanged to each listener's onBufferingStart.
     */
    public final String text;
    /**
     * The host whose primary and secondary listeners are read at run time, not when the task is
     * made.
     */
    public final PlayerUiHost ui;

    public NotifyBufferingStartTask(PlayerUiHost ui, String text) {
        this.ui = ui;
        this.text = text;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Buffering start goes to the primary listener first; NotifyBufferingEndTask sends
        // buffering end in the opposite order.
        if (PlayerUiHost.getPrimaryListener(this.ui) != null) {
            PlayerUiHost.getPrimaryListener(this.ui).onBufferingStart(this.text);
        }
        if (PlayerUiHost.getSecondaryListener(this.ui) != null) {
            PlayerUiHost.getSecondaryListener(this.ui).onBufferingStart(this.text);
        }
    }
}
