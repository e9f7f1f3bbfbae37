/*
 * Maps a template name to an inline ad unit and holds the two unit types it can build. HtmlAd
 * renders markup in a web view and, when its session ends, collapses its slot to zero height.
 * VideoAd downloads its video through CachedDownloader and, when the download finishes, hands
 * control to AdLoaderCallback to start its components. Once rendered, a DelayedReveal timer
 * watches the player's viewability. When its session ends, VideoAd animates its slot down to zero
 * and releases the player.
 */
package ad.render;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import ad.render.video.DelayedReveal;
import ads.activity.AdSdk;
import ads.activity.BannerPlacement;
import ads.listeners.MraidAd;
import ads.listeners.VideoAdBase;
import ads.listeners.ViewProvider;
import app.cache.CachedDownloader;

import com.brandio.ads.ads.components.CustomWebView;
import com.brandio.ads.exceptions.AdViewException;
import com.brandio.ads.exceptions.DioSdkException;
import com.brandio.ads.exceptions.DioSdkInternalException;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class AdFactory {
    /**
     * Any template name other than the four listed returns null, so callers must handle a missing
     * ad.
     */
    public static AdUnit createAd(String templateName, String markup, JSONObject creativeData, JSONObject placementData){
        AdUnit ad = null;
        switch (templateName){
            // The three markup-based templates share one renderer and one click-tracking label.
            case "html":
            case "jsTag":
            case "mraidTag":
                ad = new HtmlAd(markup, creativeData, placementData);
                ad.setClickTracking("html");
                break;
            case "videoVast":
                ad = new VideoAd(markup, creativeData, placementData);
                ad.setClickTracking("video");
                break;
        }
        return ad;
    }

    static class HtmlAd extends MraidAd implements ViewProvider {
        public DelayedReveal callback;

        public HtmlAd(String markup, JSONObject creativeData, JSONObject placementData) {
            super(markup, creativeData, placementData);
        }

        @Override
        public void finishSession(){
            super.finishSession();
            // The view stays attached with zero height instead of being removed; the reveal timer
            // is cancelled only when layout params exist.
            if(getView().getLayoutParams() != null) {
                getView().getLayoutParams().height = 0;
                getView().requestLayout();
                if(callback != null)
                    callback.cancel();
            }
        }

        @Override
        public void setupContent() {

        }

        @Override
        public void renderAd(Context context) {
            // A weak reference does not keep the context from being collected, so later uses must
            // allow for it being gone.
            this.contextRef = new WeakReference<>(context);
            configureWebView(context);
            viewController.setSessionStartListener(new SessionStartListener(this));
            webView.setBackgroundColor(Color.TRANSPARENT);
            // The cast requires the container's params to be RelativeLayout params; all four
            // margins are cleared.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
        }


        @Override
        public View getView() {
            return viewController.getView();
        }

        @Override
        public void showFallback() {
            // Order: show the ad, send the fallback beacon, end the session (which collapses the
            // slot), then stop every component.
            setVisible(true);
            fireMetricBeacon("fallback");
            finishSession();
            for(AdComponent component: components){
                component.stop();
            }
        }

        @Override
        public void setCustomClose(boolean useCustomClose) {

        }

        public static CustomWebView getWebView(HtmlAd ad){
            return ad.webView;
        }
    }

    static class VideoAd extends VideoAdBase implements ViewProvider {
        public VideoAd(String markup, JSONObject creativeData, JSONObject placementData) {
            super(markup, creativeData, placementData);
        }

        @Override
        public void finishSession(){
            super.finishSession();
            try {
                // On API 11 and above the height animates from its current value to 0 over 400 ms
                // through ResizeAnimationListener; a height already at 0 returns at once, skipping
                // the cancel and release below. Older versions collapse the player directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    View view = getView();
                        int initialHeight = view.getLayoutParams().height;

                        if (initialHeight == 0)
                            return;

                        ValueAnimator anim = ValueAnimator.ofInt(initialHeight, 0);

                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getView().getLayoutParams();

                        anim.addUpdateListener(new ResizeAnimationListener(this, params, initialHeight, view));

                        anim.setDuration(400);
                        anim.start();
                } else {
                    videoAd.collapse();
                }
                // The viewability timer is stopped and the player released after the collapse
                // starts; an AdViewException anywhere in this block is only logged.
                callback.cancel();
                videoAd.release();
            } catch (AdViewException e) {
                Log.e("com.brandio.ads.ads", "Player is not defined.");
            }
        }

        @Override
        public void prepare() {
            try {
                // A setupVideo failure is printed and preparation goes on; with no video config
                // the components are only initialized, otherwise the video URL is downloaded and
                // AdLoaderCallback decides whether they start.
                setupVideo();
            } catch (DioSdkInternalException e) {
                e.printStackTrace();
            }
            if(videoConfig == null){
                for(AdComponent component: components){
                    component.init();
                }
            } else {
                this.videoUrl = videoConfig.optString("url");
                CachedDownloader downloader = new CachedDownloader(this.videoUrl);
                downloader.setListener(new AdLoaderCallback(this));
                downloader.load();
            }
        }

        @Override
        public void makeReady() {
            // Flags are set before the listener, so the player is configured when
            // PlaybackStartListener runs.
            videoAd.setFlag("defaultMute", true);
            videoAd.setFlag("soundControl", true);
            videoAd.setFlag("showTimer", true);
            videoAd.setFlag("continuous", true);
            videoAd.setFlag("adLabel", true);
            videoAd.setFlag("viewabilityChange", true);
            videoAd.setListener(new PlaybackStartListener(this));
        }

        @Override
        public void renderAd(Context context) throws DioSdkInternalException {
            this.contextRef = new WeakReference<>(context);
            setupPlayer();

            boolean isPreloaded = false;
            try {
                // Preload state comes from the placement registered under this ad's id; if the
                // lookup throws, the ad counts as not preloaded.
                isPreloaded = ((BannerPlacement) AdSdk.getInstance().getPlacement(getPlacementId())).isPreloaded();
            } catch (DioSdkException ignored) {
                ignored.printStackTrace();
            }
            if(isPreloaded)
                videoAd.activate();


            // Both the click URL and the advertiser name must be non-empty; the flag named by the
            // advertiser takes the preload state as its value.
            if(!advertiserClickUrl.equals("") && !advertiserName.equals("")) {
                videoAd.setClickTracking(advertiserClickUrl);
                videoAd.setFlag(advertiserName, isPreloaded);
            }
            loaded = true;


            // The timer passes visibility percentages to VideoViewabilityListener, which handles the
            // impression and pause or resume.
            callback = new DelayedReveal(50);
            callback.setListener(new VideoViewabilityListener(this));
            callback.start(videoAd.getView());

            this.attachToLayout();
        }

        /**
         * Created in renderAd and cancelled in finishSession.
         */
        public DelayedReveal callback;
    }
}
