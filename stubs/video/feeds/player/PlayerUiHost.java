/*
 * Plain stand-in for the UI half of Mintegral's feed-video player (VideoFeedsPlayer): the loading
 * and progress views and the two listeners that the player's tasks reach on the main looper.
 */
package video.feeds.player;

import android.os.Looper;
import android.view.View;

public class PlayerUiHost {

    View loadingView;
    View progressView;
    VideoFeedsPlayerListener primaryListener;
    VideoFeedsPlayerListener secondaryListener;
    final PlayerHandler handler = new PlayerHandler(this, Looper.getMainLooper());

    public void setViews(View loadingView, View progressView) {
        this.loadingView = loadingView;
        this.progressView = progressView;
    }

    public void setListeners(VideoFeedsPlayerListener primary, VideoFeedsPlayerListener secondary) {
        this.primaryListener = primary;
        this.secondaryListener = secondary;
    }

    public static View getLoadingView(PlayerUiHost ui) {
        return ui.loadingView;
    }

    public static View getProgressView(PlayerUiHost ui) {
        return ui.progressView;
    }

    public static VideoFeedsPlayerListener getPrimaryListener(PlayerUiHost ui) {
        return ui.primaryListener;
    }

    public static VideoFeedsPlayerListener getSecondaryListener(PlayerUiHost ui) {
        return ui.secondaryListener;
    }
}
