/*
 * Runnable that tells a PlayerUiHost's listeners that playback has completed; it looks the
 * listeners up through PlayerUiHost's static getters only when it runs, not when it is
 * constructed, and carries no data besides the host.
 */
package video.feeds.player;

public final class NotifyCompletedTask implements Runnable {
    public final PlayerUiHost ui;

    public NotifyCompletedTask(PlayerUiHost ui) {
        this.ui = ui;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Completion reaches the primary listener before the secondary; null listeners are
        // skipped.
        if (PlayerUiHost.getPrimaryListener(this.ui) != null) {
            PlayerUiHost.getPrimaryListener(this.ui).onPlayCompleted();
        }
        if (PlayerUiHost.getSecondaryListener(this.ui) != null) {
            PlayerUiHost.getSecondaryListener(this.ui).onPlayCompleted();
        }
    }
}
