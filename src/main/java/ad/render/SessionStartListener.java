/*
 * When the banner's overlay reports it is shown, starts an Open Measurement session on the
 * banner's WebView, tells the ready listener, then starts a DelayedReveal on the banner's view
 * whose ticks go to a ViewabilityListener that records the impression.
 */
package ad.render;

import android.view.View;
import android.webkit.WebView;

import ad.render.video.AdCloseOverlay;
import ad.render.video.DelayedReveal;
import ad.render.video.OpenMeasurement;

public class SessionStartListener extends AdCloseOverlay.ShowListener {
    public final AdFactory.HtmlAd bannerAd;

    public SessionStartListener(AdFactory.HtmlAd bannerAd) {
        this.bannerAd = bannerAd;
    }

    @Override
    public void onShown() {
        bannerAd.setOmAdSession(
                OpenMeasurement.getInstance().startSession(
                        (WebView) bannerAd.webView,
                        (View) null
                )
        );
        if (null != bannerAd.readyListener) bannerAd.readyListener.onReady();
        bannerAd.callback = new DelayedReveal(20L);
        bannerAd.callback.setListener(new ViewabilityListener(this));
        bannerAd.callback.start(bannerAd.getView());
    }
}
