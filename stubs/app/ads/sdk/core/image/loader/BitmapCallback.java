/*
 * Plain stand-in for the Mintegral SDK's bitmap callback, which its image loader
 * (sdk.core.common.image.loader.CommonImageLoader here) answers for the media views.
 */
package app.ads.sdk.core.image.loader;

import android.graphics.Bitmap;

public interface BitmapCallback {

    void onLoaded(Bitmap bitmap, String url);

    void onError(String url, String message);
}
