package app.mediaview.listener;

import android.view.View;

import com.mintegral.msdk.nativex.view.MediaViewPlayerView;

/**
 * 功能描述: 控制条点击回调
 */
public final class ControlClickListener implements View.OnClickListener {

    public final MediaViewPlayerView playerView;

    public ControlClickListener(MediaViewPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onClick(View v) {
        // There is no try/catch here, so an exception from toggleControls() reaches the click
        // dispatcher.
        playerView.toggleControls();
    }
}
