/*
 * Lays out a media view again after an orientation change. It passes the view's context and screen
 * size to ViewFactory, resizes the player and full views, refreshes, and brings the full view to
 * the front. The full view's animation player then gets the screen height. Any Exception is
 * printed and skips the remaining steps.
 */
package app.mediaview.listener;

import com.mintegral.msdk.nativex.view.MTGMediaView;

import sdk.ads.core.common.util.Log2;
import app.mediaview.fullview.ViewFactory;

/**
 * 功能描述: 展示视图时候方向改变回调线程运行类
 */
public final class MediaViewOrientationTask implements Runnable {

    public final MTGMediaView.OrientationListener listener;

    public MediaViewOrientationTask(MTGMediaView.OrientationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            Log2.debug("MTGMediaView", "onSensorChanged: is portrait: |||||||||||||||||");
            // Context and size reach ViewFactory before any view is resized or refreshed.
            ViewFactory.setContext(listener.mediaView.getContext());
            ViewFactory.setSize(MTGMediaView.getScreenWidth(listener.mediaView),
                    MTGMediaView.getScreenHeight(listener.mediaView));
            MTGMediaView.sizePlayerView(listener.mediaView);
            MTGMediaView.sizeFullView(listener.mediaView);
            MTGMediaView.refresh(listener.mediaView);
            MTGMediaView.bringFullViewToFront(listener.mediaView);
            // Without a full view, only this last step is skipped.
            if (listener.mediaView.getFullView() != null) {
                Log2.info("MTGMediaView", "=====orientation|||||");
                // Runs only with a full view, and receives the same screen height that was passed
                // to setSize.
                listener.mediaView.getFullView().setAnimationPlayerHeight(
                        MTGMediaView.getScreenHeight(listener.mediaView));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
