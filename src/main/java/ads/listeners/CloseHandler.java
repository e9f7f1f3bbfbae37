package ads.listeners;

import ad.render.video.VideoAd;

public class CloseHandler extends VideoAd.CloseListener
{
    public final MraidAd presenter;

    public CloseHandler(MraidAd presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClose() {
        // When the video closes, the presenter's web view is disabled.
        this.presenter.webView.setEnabled(false);
    }
}
