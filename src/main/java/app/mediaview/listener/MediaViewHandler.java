/*
 * A Handler tied to a player view. handleMessage ignores every message, so sent messages have no
 * effect.
 */
package app.mediaview.listener;

import android.os.Handler;
import android.os.Message;

import com.mintegral.msdk.nativex.view.MediaViewPlayerView;

/**
 * 功能描述: 视频播放中Handler
 */
public final class MediaViewHandler extends Handler {

    public final MediaViewPlayerView playerView;

    /**
     * The implicit no-argument Handler constructor binds to the calling thread's Looper.
     */
    public MediaViewHandler(MediaViewPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public final void handleMessage(Message message) {
    }
}
