package ads.listeners;

import android.view.View;

import ad.render.video.VideoAd;

public class SkipHandler extends VideoAd.SkipListener
{
    public final MraidAd presenter;
    public final VideoAd videoAd;

    public SkipHandler(MraidAd presenter, VideoAd videoAd) {
        this.presenter = presenter;
        this.videoAd = videoAd;
    }


    @Override
    public void onSkip()
    {
        // On skip, the error-free content returns. It enables the web view, shows the content
        // and any overlay, stops playback, then removes the player from layout.
        this.presenter.webView.setEnabled(true);

        this.presenter.viewController.getContentView().setVisibility(View.VISIBLE);
        if(this.presenter.viewController.getOverlayView() != null)
            this.presenter.viewController.getOverlayView().setVisibility(View.VISIBLE);
        this.videoAd.stop();
        this.videoAd.getPlayerView().setVisibility(View.GONE);
    }
}
