/*
 * Takes a loaded image and shows a blurred copy from ViewFactory.blur in the display icon of a top
 * full view; load errors are ignored.
 */
package app.mediaview.fullview;

import android.graphics.Bitmap;

import com.mintegral.msdk.nativex.view.mtgfullview.MIntegralTopFullView;

import app.ads.sdk.core.image.loader.BitmapCallback;

/**
 * 功能描述: 全屏视图中图标下载回调
 */
public final class FullViewIconCallback implements BitmapCallback {

    public final ViewFactory factory;
    public final MIntegralTopFullView fullView;

    public FullViewIconCallback(ViewFactory factory, MIntegralTopFullView fullView) {
        this.factory = factory;
        this.fullView = fullView;
    }

    @Override
    public void onError(String url, String message) {
    }

    @Override
    public void onLoaded(Bitmap bitmap, String url) {
        // The blurred bitmap replaces whatever icon was set before.
        fullView.getMintegralFullViewDisplayIcon().setImageBitmap(ViewFactory.blur(bitmap));
    }
}
