/*
 * Plain stand-in for Mintegral's MoPub native adapter: it takes MoPub's consent answer
 * (adapter.util.AdapterTools), builds the native ad of a fill and has MoPub cache its images;
 * adapter.nativead.NativeImageListener then reports the ad loaded or failed. The stand-in
 * network's campaign has the title and image URLs of the server extras "title", "icon_url" and
 * "image_url".
 */
package com.mintegral.adapter.customnative.nativeadapter;

import android.content.Context;

import com.mopub.nativeads.CustomEventNative;
import com.mopub.nativeads.NativeImageHelper;
import com.mopub.nativeads.StaticNativeAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import adapter.nativead.NativeImageListener;
import adapter.util.AdapterTools;

public class MintegralNative extends CustomEventNative {

    /**
     * The native ad of a fill, with MoPub's listener for it.
     */
    public static final class MintegralStaticNativeAd extends StaticNativeAd {
        public final CustomEventNativeListener listener;

        MintegralStaticNativeAd(CustomEventNativeListener listener) {
            this.listener = listener;
        }
    }

    public boolean consent;

    @Override
    public void loadNativeAd(Context context, CustomEventNativeListener listener,
            Map<String, Object> localExtras, Map<String, String> serverExtras) {
        consent = AdapterTools.hasPersonalInfoConsent();
        MintegralStaticNativeAd ad = new MintegralStaticNativeAd(listener);
        ad.setTitle(serverExtras.get("title"));
        ad.setIconImageUrl(serverExtras.get("icon_url"));
        ad.setMainImageUrl(serverExtras.get("image_url"));
        List<String> urls = new ArrayList<>();
        urls.add(ad.getIconImageUrl());
        urls.add(ad.getMainImageUrl());
        NativeImageHelper.preCacheImages(context, urls, new NativeImageListener(ad));
    }
}
