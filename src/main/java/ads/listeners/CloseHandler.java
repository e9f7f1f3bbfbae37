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
        // When the video closes, the presenter's close control is disabled.
        MraidAd.getCloseControl(this.presenter).setEnabled(false);
    }
}
