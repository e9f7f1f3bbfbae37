package video.feeds.player;

public final class ShowViewTask implements Runnable {
    public final VideoFeedsPlayer player;

    public ShowViewTask(VideoFeedsPlayer player) {
        this.player = player;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Makes the loading view visible (0 is View.VISIBLE); a null view is skipped.
        if (VideoFeedsPlayer.getLoadingView(this.player) != null) {
            VideoFeedsPlayer.getLoadingView(this.player).setVisibility(0);
        }
    }
}
