/*
 * Plain stand-in for Mintegral's image view widget: it remembers the URL of its image and loads
 * it through the SDK's image loader, which answers mtg.widget.ImageViewLoader.
 */
package com.mintegral.msdk.widget;

import android.content.Context;
import android.widget.ImageView;

import mtg.widget.ImageViewLoader;
import sdk.core.common.image.loader.CommonImageLoader;

public class MTGImageView extends ImageView {

    private String imageUrl;

    public MTGImageView(Context context) {
        super(context);
    }

    public void setImageUrl(String url) {
        this.imageUrl = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void loadImage(String url) {
        setImageUrl(url);
        CommonImageLoader.getInstance().load(url, new ImageViewLoader(this));
    }
}
