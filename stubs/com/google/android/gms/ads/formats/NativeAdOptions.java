/*
 * Plain stand-in for Google Mobile Ads' native ad options: the video options.
 */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

/**
 * Carries only the video options, where the SDK's options hold more settings.
 */
public final class NativeAdOptions {

    private final VideoOptions videoOptions;

    NativeAdOptions(Builder builder) {
        videoOptions = builder.videoOptions;
    }

    public VideoOptions getVideoOptions() {
        return videoOptions;
    }

    public static final class Builder {
        private VideoOptions videoOptions;

        public Builder setVideoOptions(VideoOptions videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(this);
        }
    }
}
