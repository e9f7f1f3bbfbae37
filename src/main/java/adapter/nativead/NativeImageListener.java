package adapter.nativead;

import com.mintegral.adapter.customnative.nativeadapter.MintegralNative;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.NativeImageHelper;

/**
 * Passes image caching results on to nativeAd.v: success reports nativeAd itself as loaded, and
 * failure hands on the error code.
 */
public class NativeImageListener implements NativeImageHelper.ImageListener {
    public final MintegralNative.a_2 nativeAd;

    public NativeImageListener(MintegralNative.a_2 nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public void onImagesCached() {
        this.nativeAd.v.onNativeAdLoaded(this.nativeAd);
    }

    @Override
    public void onImagesFailedToCache(NativeErrorCode errorCode) {
        this.nativeAd.v.onNativeAdFailed(errorCode);
    }
}
