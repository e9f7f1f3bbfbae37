/*
 * Runnable that passes a video width and height to the host's primary and secondary listeners,
 * calling each one only if it is non-null.
 */
package video.feeds.player;

public final class NotifySizeTask implements Runnable {
    public final int height;
    public final PlayerUiHost ui;
    public final int width;

    /**
     * The size is fixed at construction, so listeners get the values captured then, even if the
     * task runs later.
     */
    public NotifySizeTask(PlayerUiHost ui, int width, int height) {
        this.ui = ui;
        this.width = width;
        this.height = height;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (PlayerUiHost.getPrimaryListener(this.ui) != null) {
            PlayerUiHost.getPrimaryListener(this.ui).onVideoSizeChanged(this.width, this.height);
        }
        if (PlayerUiHost.getSecondaryListener(this.ui) != null) {
            PlayerUiHost.getSecondaryListener(this.ui).onVideoSizeChanged(this.width, this.height);
        }
    }
}
