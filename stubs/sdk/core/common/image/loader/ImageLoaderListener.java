/*
 * Plain stand-in for the Mintegral SDK's image-loader listener, which CommonImageLoader answers
 * for the widgets (mtg.widget).
 */
package sdk.core.common.image.loader;

import android.graphics.Bitmap;

public interface ImageLoaderListener {

    void onImageLoaded(Bitmap bitmap, String key);

    void onLoadFailed(String reason, String key);
}
