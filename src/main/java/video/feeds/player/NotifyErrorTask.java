/*
 * Runnable that carries an error text to a PlayerUiHost's listeners; the text is fixed at
 * construction, while the listeners are looked up only when the task runs.
 */
package video.feeds.player;

public final class NotifyErrorTask implements Runnable {
    /**
     * Handed to both listeners exactly as given, with no check for null or empty text.
     */
    public final String text;
    public final PlayerUiHost ui;

    public NotifyErrorTask(PlayerUiHost ui, String text) {
        this.ui = ui;
        this.text = text;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Passes the error text to the primary, then the secondary listener, skipping any that is
        // null.
        if (PlayerUiHost.getPrimaryListener(this.ui) != null) {
            PlayerUiHost.getPrimaryListener(this.ui).onPlayError(this.text);
        }
        if (PlayerUiHost.getSecondaryListener(this.ui) != null) {
            PlayerUiHost.getSecondaryListener(this.ui).onPlayError(this.text);
        }
    }
}
