package video.feeds.player;

public final class HideViewsTask implements Runnable {
    public final PlayerUiHost ui;

    public HideViewsTask(PlayerUiHost ui) {
        this.ui = ui;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Hides both views with 8 (View.GONE); each null view is skipped independently.
        if (PlayerUiHost.getProgressView(this.ui) != null) {
            PlayerUiHost.getProgressView(this.ui).setVisibility(8);
        }
        if (PlayerUiHost.getLoadingView(this.ui) != null) {
            PlayerUiHost.getLoadingView(this.ui).setVisibility(8);
        }
    }
}
