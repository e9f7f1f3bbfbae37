package app.mediaview.listener;

import android.view.View;

import com.mintegral.msdk.nativex.view.MediaViewPlayerView;

/**
 * 功能描述: 播放暂停按钮点击回调
 */
public final class PlayPauseClickListener implements View.OnClickListener {

    public final MediaViewPlayerView playerView;

    public PlayPauseClickListener(MediaViewPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onClick(View v) {
        // When isPlaying() is true, pause() runs and then callback onPaused(); otherwise start()
        // runs and then callback onResumed(). A Throwable is printed and swallowed.
        try {
            if (playerView.isPlaying()) {
                playerView.pause();
                if (playerView.getPlayerEvents() != null) {
                    playerView.getPlayerEvents().onPaused();
                }
            } else {
                playerView.start();
                if (playerView.getPlayerEvents() != null) {
                    playerView.getPlayerEvents().onResumed();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
