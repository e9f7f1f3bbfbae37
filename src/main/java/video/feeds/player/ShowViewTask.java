package video.feeds.player;

import android.view.View;

public final class ShowViewTask implements Runnable {
    public final VideoFeedsPlayer player;

    public ShowViewTask(VideoFeedsPlayer player) {
        this.player = player;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Makes the loading view visible; a null view is skipped.
        if (VideoFeedsPlayer.getLoadingView(this.player) != null) {
            VideoFeedsPlayer.getLoadingView(this.player).setVisibility(View.VISIBLE);
        }
    }
}
