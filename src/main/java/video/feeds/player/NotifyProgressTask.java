/*
 * Runnable that delivers one progress value to a PlayerUiHost's listeners; the value is captured
 * when the task is built, and the listeners are fetched from the host only when it runs, so it
 * reaches whichever listeners are set at that moment.
 */
package video.feeds.player;

public final class NotifyProgressTask implements Runnable {
    public final PlayerUiHost ui;
    public final int value;

    public NotifyProgressTask(PlayerUiHost ui, int value) {
        this.ui = ui;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The progress value goes unchanged to the primary, then the secondary listener; a null
        // listener is skipped.
        if (PlayerUiHost.getPrimaryListener(this.ui) != null) {
            PlayerUiHost.getPrimaryListener(this.ui).onPlayProgress(this.value);
        }
        if (PlayerUiHost.getSecondaryListener(this.ui) != null) {
            PlayerUiHost.getSecondaryListener(this.ui).onPlayProgress(this.value);
        }
    }
}
