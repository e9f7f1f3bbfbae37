package ad.render;

import android.webkit.WebView;

import com.brandio.ads.DioGenericActivity;

import ad.render.video.AdCloseOverlay;

public class ActivityKeyHandler extends AdCloseOverlay.DismissListener {
    public final InterstitialFactory.MraidHtmlAd owner;

    public ActivityKeyHandler(InterstitialFactory.MraidHtmlAd ad) {
        this.owner = ad;
    }

    /**
     * Calls activity.setBackEnabled(true), then installs back-key handling on the web view. Either step is
     * skipped if its object is null.
     */
    @Override
    public void onDismiss() {
        DioGenericActivity activity = owner.activity;
        if(activity == null)
            return;
        activity.setBackEnabled(true);
        WebView wv = owner.getWebView();
        if(wv == null)
            return;
        // This replaces any key listener already set on the web view.
        wv.setOnKeyListener(new BackKeyListener(this));
    }
}
