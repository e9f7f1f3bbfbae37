/*
 * Plain stand-in for Mintegral's MoPub banner adapter: it takes MoPub's consent answer
 * (adapter.util.AdapterTools), fetches the campaign's picture off the main thread
 * (adapter.banner.BannerBitmapTask) and shows it in the banner on the main looper
 * (adapter.banner.BannerLoadHandler), which tells MoPub the banner has loaded. The stand-in
 * network's campaign shows the picture at the server extra "image_url".
 */
package com.mintegral.adapter.custombanner.banneradapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.mopub.mobileads.CustomEventBanner;

import java.util.Map;

import adapter.banner.BannerBitmapTask;
import adapter.banner.BannerLoadHandler;
import adapter.util.AdapterTools;
import sdk.core.common.image.loader.CommonImageLoader;

public class MintegralBanner extends CustomEventBanner {

    /**
     * The campaign of a fill; d() is the URL of its picture.
     */
    public static final class Campaign {
        final String imageUrl;

        Campaign(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String d() {
            return imageUrl;
        }
    }

    public Campaign c_4;
    public ImageView f;
    public ImageView e;
    public CustomEventBannerListener j;
    public boolean consent;
    private Handler handler;

    @Override
    public void loadBanner(Context context, CustomEventBannerListener listener,
            Map<String, Object> localExtras, Map<String, String> serverExtras) {
        j = listener;
        consent = AdapterTools.hasPersonalInfoConsent();
        c_4 = new Campaign(serverExtras.get("image_url"));
        f = new ImageView(context);
        e = f;
        handler = new Handler(Looper.getMainLooper(), new BannerLoadHandler(this));
        new Thread(new BannerBitmapTask(this), "MintegralBanner").start();
    }

    public static Bitmap a(MintegralBanner banner, String url) {
        try {
            return CommonImageLoader.decodeUrl(url);
        } catch (Exception e) {
            return null;
        }
    }

    public static Handler a(MintegralBanner banner) {
        return banner.handler;
    }
}
