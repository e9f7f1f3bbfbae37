package ads.listeners;

import android.view.View;

import ad.render.video.VideoAd;

public class ErrorHandler extends VideoAd.ErrorListener
{
    public final MraidAd presenter;
    public final VideoAd videoAd;

    public ErrorHandler(MraidAd presenter, VideoAd videoAd) {
        this.presenter = presenter;
        this.videoAd = videoAd;
    }

    @Override
    public void onError(int type, int detail, String message) {
        // On a playback error, the screen goes back to the web content. It enables the web
        // view, shows the content and any overlay, and removes the player from layout.
        this.presenter.webView.setEnabled(true);

        this.presenter.viewController.getContentView().setVisibility(View.VISIBLE);
        if(this.presenter.viewController.getOverlayView() != null)
            this.presenter.viewController.getOverlayView().setVisibility(View.VISIBLE);
        this.videoAd.getPlayerView().setVisibility(View.GONE);
    }
}
