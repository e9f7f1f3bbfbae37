/*
 * Receives image-loader results for the one ad-choice view given at construction. On failure it
 * only logs the reason at debug level under that view class's tag, so the view keeps whatever
 * image it had.
 */
package mtg.widget;

import android.graphics.Bitmap;

import sdk.core.common.image.loader.ImageLoaderListener;
import sdk.ads.core.common.util.Log2;

import com.mintegral.msdk.widget.MTGAdChoice;

/**
 * Puts the loaded AD choice icon on the AD choice view.
 */
public final class AdChoiceLoader implements ImageLoaderListener {

  public final MTGAdChoice adChoice;

  public AdChoiceLoader(MTGAdChoice adChoice) {
    this.adChoice = adChoice;
  }

  @Override public final void onImageLoaded(Bitmap bitmap, String key) {
    adChoice.setImageBitmap(bitmap);
  }

  @Override public final void onLoadFailed(String reason, String key) {
    Log2.d(MTGAdChoice.logTag(), "AD choice load failed:" + reason);
  }
}
