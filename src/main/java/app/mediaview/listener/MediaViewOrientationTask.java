package app.mediaview.listener;

import com.mintegral.msdk.nativex.view.MTGMediaView;

import sdk.ads.core.common.util.Log2;
import app.mediaview.fullview.ViewFactory;

/**
 * 功能描述: 展示视图时候方向改变回调线程运行类
 */
public final class MediaViewOrientationTask implements Runnable {

    public final MTGMediaView.e_2 mediaView;

    public MediaViewOrientationTask(MTGMediaView.e_2 mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public void run() {
        // All steps share one try, so an exception at any step skips the remaining calls and is
        // only printed.
        try {
            Log2.debug("MTGMediaView", "onSensorChanged: is portrait: |||||||||||||||||");
            // The static factory context and size are set from the outer media view before the
            // calls that follow.
            ViewFactory.setContext(mediaView.this$0.getContext());
            ViewFactory.setSize(MTGMediaView.J(mediaView.this$0),
                    MTGMediaView.M(mediaView.this$0));
            MTGMediaView.i(mediaView.this$0);
            MTGMediaView.e(mediaView.this$0);
            MTGMediaView.f(mediaView.this$0);
            MTGMediaView.g(mediaView.this$0);
            if (MTGMediaView.L(mediaView.this$0) != null) {
                Log2.info("MTGMediaView", "=====orientation|||||");
                // Runs only when L returns non-null, and receives the same M value that was passed
                // to setSize.
                MTGMediaView.L(mediaView.this$0).a(MTGMediaView.M(mediaView.this$0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
