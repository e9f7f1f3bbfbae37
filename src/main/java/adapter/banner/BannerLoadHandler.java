/*
 * Completes a banner load on the handler's thread. A message with what 0 carries a bitmap, which
 * is put into the banner's image view only when non-null. The banner's listener, if set, is then
 * told the view has loaded.
 */
package adapter.banner;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.mintegral.adapter.custombanner.banneradapter.MintegralBanner;
import com.mopub.mobileads.CustomEventBanner;

public class BannerLoadHandler implements Handler.Callback {
    public final MintegralBanner banner;

    public BannerLoadHandler(MintegralBanner banner) {
        this.banner = banner;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 0) {
            Log.e("MintegralBanner", "handleMessage");
            Bitmap bitmap = (Bitmap) message.obj;
            if (bitmap != null) {
                this.banner.imageView.setImageBitmap(bitmap);
            }

            CustomEventBanner.CustomEventBannerListener listener = this.banner.listener;
            if (listener != null) {
                listener.onBannerLoaded(this.banner.imageView);
            }
        }

        // Returning true marks every message as handled; those with other what values are ignored.
        return true;
    }
}
