/*
 * Plain stand-in for MoPub's static native ad: title and image URLs.
 */
package com.mopub.nativeads;

/**
 * Only a title and two image URLs are held; MoPub's StaticNativeAd also carries text, call to
 * action, click destination and star rating.
 */
public abstract class StaticNativeAd extends BaseNativeAd {

    private String title;
    private String iconImageUrl;
    private String mainImageUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public void setIconImageUrl(String url) {
        this.iconImageUrl = url;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public void setMainImageUrl(String url) {
        this.mainImageUrl = url;
    }
}
