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
     * The campaign of a fill, with the URL of its picture.
     */
    public static final class Campaign {
        final String imageUrl;

        Campaign(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }

    public Campaign campaign;
    public ImageView imageView;
    public CustomEventBannerListener listener;
    public boolean consent;
    private Handler handler;

    @Override
    public void loadBanner(Context context, CustomEventBannerListener listener,
            Map<String, Object> localExtras, Map<String, String> serverExtras) {
        this.listener = listener;
        consent = AdapterTools.hasPersonalInfoConsent();
        campaign = new Campaign(serverExtras.get("image_url"));
        imageView = new ImageView(context);
        handler = new Handler(Looper.getMainLooper(), new BannerLoadHandler(this));
        new Thread(new BannerBitmapTask(this), "MintegralBanner").start();
    }

    public static Bitmap loadBitmap(MintegralBanner banner, String url) {
        try {
            return CommonImageLoader.decodeUrl(url);
        } catch (Exception e) {
            return null;
        }
    }

    public static Handler getHandler(MintegralBanner banner) {
        return banner.handler;
    }
}
