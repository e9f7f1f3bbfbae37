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
        // When a() is true, f() runs and then callback a(); otherwise w() runs and then callback
        // b(). A Throwable is printed and swallowed.
        try {
            if (MediaViewPlayerView.a(playerView)) {
                playerView.f();
                if (MediaViewPlayerView.b(playerView) != null) {
                    MediaViewPlayerView.b(playerView).a();
                }
            } else {
                playerView.w();
                if (MediaViewPlayerView.b(playerView) != null) {
                    MediaViewPlayerView.b(playerView).b();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
