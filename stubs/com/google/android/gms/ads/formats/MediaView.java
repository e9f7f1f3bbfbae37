/*
 * Plain stand-in for Google Mobile Ads' media view: UnifiedNativeAdView puts the ad's placeholder
 * image into it.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }
}
