/*
 * Runnable that hides the host's progress view and loading view by setting each to GONE.
 */
package video.feeds.player;

import android.view.View;

public final class HideViewsTask implements Runnable {
    public final PlayerUiHost ui;

    public HideViewsTask(PlayerUiHost ui) {
        this.ui = ui;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Hides both views; each null view is skipped independently.
        if (PlayerUiHost.getProgressView(this.ui) != null) {
            // GONE rather than INVISIBLE, so a hidden view also stops taking up layout space.
            PlayerUiHost.getProgressView(this.ui).setVisibility(View.GONE);
        }
        if (PlayerUiHost.getLoadingView(this.ui) != null) {
            PlayerUiHost.getLoadingView(this.ui).setVisibility(View.GONE);
        }
    }
}
