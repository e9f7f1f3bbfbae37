package adapter.nativead;

import com.mintegral.adapter.customnative.nativeadapter.MintegralNative;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.NativeImageHelper;

/**
 * Passes image caching results on to the native ad's listener: success reports nativeAd itself as
 * loaded, and failure hands on the error code.
 */
public class NativeImageListener implements NativeImageHelper.ImageListener {
    public final MintegralNative.MintegralStaticNativeAd nativeAd;

    public NativeImageListener(MintegralNative.MintegralStaticNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public void onImagesCached() {
        this.nativeAd.listener.onNativeAdLoaded(this.nativeAd);
    }

    @Override
    public void onImagesFailedToCache(NativeErrorCode errorCode) {
        this.nativeAd.listener.onNativeAdFailed(errorCode);
    }
}
