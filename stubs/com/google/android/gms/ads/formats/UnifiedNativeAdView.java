/*
 * Plain stand-in for Google Mobile Ads' unified native ad view: the frame that holds the views of
 * an ad's assets. setNativeAd makes a tap on each registered asset view a click of the ad and
 * fills the media view with the ad's image; the ad's impression is recorded when the view is
 * attached to a window.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class UnifiedNativeAdView extends FrameLayout {

    private final List<View> assetViews = new ArrayList<>();
    private MediaView mediaView;
    private UnifiedNativeAd nativeAd;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public void setCallToActionView(View view) {
        assetViews.add(view);
    }

    public void setHeadlineView(View view) {
        assetViews.add(view);
    }

    public void setBodyView(View view) {
        assetViews.add(view);
    }

    public void setIconView(View view) {
        assetViews.add(view);
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
        assetViews.add(view);
    }

    /**
     * Fills the media view with a plain colour in this stub, whereas the real view shows the ad's
     * own image or video there.
     */
    public void setNativeAd(UnifiedNativeAd ad) {
        nativeAd = ad;
        for (View view : assetViews) {
            view.setOnClickListener(v -> ad.recordClick());
        }
        if (mediaView != null) {
            ImageView image = new ImageView(getContext());
            image.setImageDrawable(new ColorDrawable(UnifiedNativeAd.MEDIA_COLOR));
            mediaView.removeAllViews();
            mediaView.addView(image, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (isAttachedToWindow()) {
            ad.recordImpression();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (nativeAd != null) {
            nativeAd.recordImpression();
        }
    }
}
