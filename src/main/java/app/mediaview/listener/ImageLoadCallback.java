/*
 * Puts a downloaded image into the player view's cover and records its URL first; a failure, a
 * null bitmap or a missing cover leaves the cover unchanged.
 */
package app.mediaview.listener;

import android.graphics.Bitmap;

import com.mintegral.msdk.nativex.view.MediaViewPlayerView;

import app.ads.sdk.core.image.loader.BitmapCallback;

/**
 * 功能描述: 图片下载回调
 */
public final class ImageLoadCallback implements BitmapCallback {

    public final MediaViewPlayerView playerView;

    public ImageLoadCallback(MediaViewPlayerView playerView) {
        this.playerView = playerView;
    }

    /**
     * Errors are dropped and no fallback image is set.
     */
    @Override
    public void onError(String url, String message) {
    }

    @Override
    public void onLoaded(Bitmap bitmap, String url) {
        if (playerView.getCover() != null && bitmap != null) {
            playerView.getCover().setImageUrl(url);
            playerView.getCover().setImageBitmap(bitmap);
        }
    }
}
