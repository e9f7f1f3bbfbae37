/*
 * Plain stand-in for Google Mobile Ads' unified native ad: a placeholder with a headline, a body,
 * a call to action, an icon and a media image, in plain colours. It reports its impression and
 * clicks to the AdListener of the loader that loaded it.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;

public class UnifiedNativeAd extends NativeAd {

    public static final int ICON_COLOR = 0xFF1E88E5;
    public static final int MEDIA_COLOR = 0xFF90CAF9;

    final String adUnitId;
    final AdListener adListener;
    boolean impressionRecorded;
    boolean destroyed;

    public UnifiedNativeAd(Context context, String adUnitId, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.adListener = adListener;
    }

    /**
     * Fixed text in this stub, as are the body and call to action, whereas the real ad returns the
     * headline it was loaded with.
     */
    public String getHeadline() {
        return "Ad";
    }

    public String getBody() {
        return "Placeholder ad of " + adUnitId;
    }

    public String getCallToAction() {
        return "Open";
    }

    public NativeAd.Image getIcon() {
        return new NativeAd.Image() {
            @Override
            public Drawable getDrawable() {
                return new ColorDrawable(ICON_COLOR);
            }
        };
    }

    public void destroy() {
        destroyed = true;
    }

    void recordImpression() {
        if (!impressionRecorded && !destroyed) {
            impressionRecorded = true;
            if (adListener != null) {
                adListener.onAdImpression();
            }
        }
    }

    void recordClick() {
        if (!destroyed && adListener != null) {
            adListener.onAdClicked();
            adListener.onAdOpened();
            adListener.onAdLeftApplication();
        }
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
