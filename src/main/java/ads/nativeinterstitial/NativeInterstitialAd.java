/*
 * Loads Google Mobile Ads unified native ads for one unit id and shows them either inside a
 * caller's container or in a full-screen activity. The constructor builds one AdLoader whose
 * native callback stores each loaded ad. load keeps the AdConfig of layout and view ids and sends
 * a request. show inflates that layout, binds the ad's assets to it through bindAd and places the
 * resulting view. Ad-level events go to NativeInterstitialAdEvents, which gets this object, and
 * destroy releases the ad, stops the button animation and clears the handler's queue.
 */
package ads.nativeinterstitial;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.core.AdConfig;
import app.ads.core.AdLog;
import app.ads.core.Analytics;
import app.ads.core.api.AdController;
import app.ads.core.api.AdListener;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.mopub.mobileads.dfp.adapters.MoPubAdapter;
import applock.apps.privacy.secruity.cleaner.free.R;
import com.briveto.admodule.activity.NativeInterAdActivity;

public class NativeInterstitialAd implements AdController {

    public final String tag = NativeInterstitialAd.class.getSimpleName();
    public Context context;
    public String unitId;
    public AdListener listener;
    /**
     * Layout and view ids from the latest load call; show and bindAd read it, so load must have
     * run before show.
     */
    public AdConfig config;
    public UnifiedNativeAd nativeAd;
    /**
     * Created on the constructing thread's Looper, which that thread must have; destroy removes
     * every pending callback and message from it.
     */
    public Handler handler;
    public final AdLoader adLoader;
    /**
     * Never reset here; isLoaded also requires nativeAd, which destroy sets to null.
     */
    public boolean adLoaded = false;
    public PropertyValuesHolder pulseValues;
    public ObjectAnimator pulseAnimator;

    public NativeInterstitialAd(Context context, String unitId) {
        this.context = context;
        this.unitId = unitId;

        handler = new Handler();
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        adLoader = new AdLoader.Builder(context, unitId)
                .forUnifiedNativeAd(ad -> {
                    // A newer ad replaces the stored one, so the old one is destroyed first to
                    // release it.
                    if (nativeAd != null) {
                        nativeAd.destroy();
                    }
                    AdLog.log(tag, unitId + "-->onAdLoaded");
                    Analytics.track(unitId + "_native_load_success");
                    nativeAd = ad;
                    adLoaded = true;
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                })
                .withNativeAdOptions(adOptions)
                .withAdListener(new NativeInterstitialAdEvents(this, unitId, context))
                .build();
    }

    /**
     * These static accessors let helper classes such as the event listener and the show callback
     * reach this ad's state.
     */
    public static String getTag(NativeInterstitialAd owner) {
        return owner.tag;
    }

    public static AdListener getListener(NativeInterstitialAd owner) {
        return owner.listener;
    }

    public static Handler getHandler(NativeInterstitialAd owner) {
        return owner.handler;
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        listener = null;

        if (pulseAnimator != null) {
            pulseAnimator.removeAllListeners();
            pulseAnimator.cancel();
            pulseAnimator = null;
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public boolean isLoaded() {
        return nativeAd != null && adLoaded;
    }

    @Override
    public void loadAd() {
        AdConfig.AdConfigBuilder configBuilder = new AdConfig.AdConfigBuilder();
        // Default ids for the feed interstitial layout; bindAd starts the button wobble only for
        // this layout.
        configBuilder.setLayoutId(R.layout.layout_feed_inter);
        configBuilder.setTitleId(R.id.native_title);
        configBuilder.setDescId(R.id.native_desc);
        configBuilder.setIconId(R.id.native_icon);
        configBuilder.setActionId(R.id.native_action);
        configBuilder.setContainerId(R.id.native_content_container);
        load(configBuilder.build());
    }

    @Override
    public void load(AdConfig adConfig) {
        // A null config is ignored without any callback, so the listener hears neither success nor
        // failure.
        if (adConfig == null) {
            return;
        }
        config = adConfig;
        AdLog.log(tag, unitId + "-->loadAd");
        // Network extras for the MoPub adapter, keyed by its class, are attached to every request.
        Bundle bundle = new MoPubAdapter.BundleBuilder()
                .setPrivacyIconSize(15)
                .build();
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(MoPubAdapter.class, bundle).build();
        adLoader.loadAd(adRequest);
        Analytics.track(unitId + "_native_load");
    }

    @Override
    public void show(ViewGroup container) {
        AdLog.log(tag, unitId + "-->showAd");
        // When nothing is loaded, only the showAd log runs; nothing is shown and no listener is
        // called.
        if (isLoaded()) {
            Analytics.track(unitId + "_native_show_ad");

            UnifiedNativeAdView adview = new UnifiedNativeAdView(context);
            adview.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Inflated with attachToRoot false so it can be added below with explicit full-size
            // layout params.
            View adContentView = LayoutInflater.from(context).inflate(config.getLayoutId(), adview, false);
            if (adContentView.getParent() != null) {
                ((ViewGroup) adContentView.getParent()).removeView(adContentView);
            }
            adview.addView(adContentView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // Binding happens before the view is placed in either target, so it arrives with its
            // assets already registered.
            bindAd(nativeAd, adview);
            if (container != null) {
                // A native placement shows the ad in its own container instead.
                container.removeAllViews();
                container.addView(adview, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return;
            }
            // Without a container, the bound view is handed to the activity along with a callback
            // that holds this object.
            NativeInterAdActivity.start(context, adview, new NativeInterstitialShowCallback(this));
        }
    }

    @Override
    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * bind ad to native content view
     */
    public final void bindAd(UnifiedNativeAd adToView, UnifiedNativeAdView adContentView) {
        // Each asset is bound only if its id resolves in the inflated layout, so a layout may
        // leave out any of them.
        Button actionBtn = adContentView.findViewById(config.getActionId());
        if (actionBtn != null) {
            actionBtn.setText(adToView.getCallToAction());
            adContentView.setCallToActionView(actionBtn);
        }

        if (config.getLayoutId() == R.layout.layout_feed_inter) {
            //wobble the action button endlessly
            if (pulseAnimator != null) {
                // A later show stops the wobble of the earlier one.
                pulseAnimator.cancel();
            }
            // The eleven values are spread evenly over the animation's progress, giving ten steps
            // in each 1200 ms pass that alternate sides as the angle shrinks by one degree per
            // pair.
            pulseValues = PropertyValuesHolder.ofFloat("Rotation",
                    5.0f, -5.0f, 4.0f, -4.0f, 3.0f, -3.0f, 2.0f, -2.0f, 1.0f, -1.0f, 0.0f);
            pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(actionBtn, pulseValues);
            // Each pass swings the rotation from 5 down to 0 degrees over 1200 ms. It repeats
            // until destroy or the next show cancels it.
            pulseAnimator.setDuration(1200);
            pulseAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            pulseAnimator.start();
        }

        TextView titleTxt = adContentView.findViewById(config.getTitleId());
        if (titleTxt != null) {
            titleTxt.setText(adToView.getHeadline());
            adContentView.setHeadlineView(titleTxt);
        }

        TextView descTxt = adContentView.findViewById(config.getDescId());
        if (descTxt != null) {
            descTxt.setText(adToView.getBody());
            adContentView.setBodyView(descTxt);
        }

        ImageView iconImg = adContentView.findViewById(config.getIconId());
        // The icon is skipped when the ad has no icon or the icon has no drawable.
        if (iconImg != null && adToView.getIcon() != null && adToView.getIcon().getDrawable() != null) {
            iconImg.setImageDrawable(adToView.getIcon().getDrawable());
            adContentView.setIconView(iconImg);
        }

        //add media view
        FrameLayout mediaContainer = adContentView.findViewById(config.getContainerId());
        if (mediaContainer != null) {
            // Each bind adds a new MediaView that fills the media container.
            MediaView mediaView = new MediaView(context);
            mediaContainer.addView(mediaView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            adContentView.setMediaView(mediaView);
        }

        // Called last, after every asset view above is registered on the ad view.
        adContentView.setNativeAd(adToView);
    }

}
