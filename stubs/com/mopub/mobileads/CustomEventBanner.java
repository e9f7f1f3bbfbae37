/*
 * Plain stand-in for MoPub's banner custom event, the base of the Mintegral banner adapter.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.view.View;

import java.util.Map;

public abstract class CustomEventBanner {

    public interface CustomEventBannerListener {
        void onBannerLoaded(View bannerView);
    }

    public abstract void loadBanner(Context context, CustomEventBannerListener listener,
            Map<String, Object> localExtras, Map<String, String> serverExtras);

    /**
     * The base method is empty here, so a subclass need not override it; MoPub declares
     * onInvalidate abstract, so there every banner event must supply it.
     */
    public void onInvalidate() {
    }
}
