/*
 * Receives image-loader results for the one image view given at construction. A loaded bitmap
 * replaces the view's image, while a failure only logs the key and reason at debug level.
 */
package mtg.widget;

import android.graphics.Bitmap;

import sdk.core.common.image.loader.ImageLoaderListener;
import sdk.ads.core.common.util.Log2;

import com.mintegral.msdk.widget.MTGImageView;

public final class ImageViewLoader implements ImageLoaderListener {
  public final MTGImageView imageView;

  public ImageViewLoader(MTGImageView imageView) {
    this.imageView = imageView;
  }

  @Override public final void onImageLoaded(Bitmap bitmap, String key) {
    imageView.setImageBitmap(bitmap);
  }

  @Override public final void onLoadFailed(String reason, String key) {
    Log2.d("mtg-widget-imageview", key + " load failed:" + reason);
  }
}
