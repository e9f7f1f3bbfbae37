/*
 * Places one placement entry's ad into a host view group for in-feed display. attachToGroup looks
 * the ad up by id and passes it to loadAd, which renders it if needed and keeps its view.
 * attachToGroup then sizes that view, fits the group around it and moves the view into the group.
 * Once attached is set, later calls do nothing.
 */
package ad.render;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ads.activity.AdSdk;
import ads.activity.BannerPlacement;
import ads.listeners.ViewProvider;

import com.brandio.ads.exceptions.AdViewException;
import com.brandio.ads.exceptions.DioSdkException;
import com.brandio.ads.exceptions.DioSdkInternalException;

public class InfeedAdHolder {
    public View adView;
    public Context context;
    public String adId;
    public boolean attached;
    public BannerPlacement placement;
    public AdUnit ad;

    public InfeedAdHolder(Context context, BannerPlacement placement, String adId) {
        this.context = context;
        this.adId = adId;
        this.placement = placement;
        this.attached = false;
    }

    public void attachToGroup(ViewGroup group){
        if(attached)
            return;

        try {
            // A lookup or load failure is logged and leaves the ad or its view unset, which the
            // check below turns into an early return without setting attached.
            this.loadAd( placement.getEntry(adId).getRequest().getAd() );
        } catch (DioSdkException e) {
            Log.e(InfeedAdHolder.class.getSimpleName(), e.getLocalizedMessage());
        }
        // No view when the render failed.
        if(this.ad == null || adView == null)
            return;

        RelativeLayout.LayoutParams params;
        // Enabled placements span the screen width at a 6:5 ratio, so a 720 px screen gives a
        // height of about 600 px; otherwise the view is a fixed 300 by 250 dp box.
        if(placement.isEnabled()) {
            int screenWidth = AdSdk.getInstance().deviceInfo.getScreenWidth();
            params = new RelativeLayout.LayoutParams(screenWidth, (int)(screenWidth * 0.8333333f));
        } else {
            params = new RelativeLayout.LayoutParams(
                    this.ad.dpToPx(300),
                    this.ad.dpToPx(250)
            );
        }
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        adView.setLayoutParams(params);

          // This replaces any layout params the group had: it spans the parent's width and wraps
          // the ad's height.
          params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        group.setLayoutParams(params);
        // A view can have only one parent, so it is detached from any earlier group before being
        // added.
        ViewGroup oldParent = (ViewGroup)adView.getParent();
        if(oldParent != null) {
            oldParent.removeView(adView);
        }
        group.addView(adView);
        this.attached = true;
    }

    /**
     * Null ads are ignored and ads that are not ViewProviders throw. An ad is rendered only if it
     * is not rendered yet; render or view errors are logged and leave adView as it was.
     */
    public final void loadAd(AdUnit ad) throws DioSdkException {
        if(ad == null)
            return;

        if(! (ad instanceof ViewProvider) )
            throw new DioSdkException("trying to load a non-infeed ad as infeed");
        this.ad = ad;
        try {
            if(!(this.ad.isRendered()))
                this.ad.renderAd(this.context);
            adView = ((ViewProvider) this.ad).getView();
        } catch (DioSdkInternalException e) {
            Log.e(InfeedAdHolder.class.getSimpleName(), e.getLocalizedMessage());
        } catch (AdViewException e) {
            Log.e(InfeedAdHolder.class.getSimpleName(), "Player is not defined");
        }
    }
}
