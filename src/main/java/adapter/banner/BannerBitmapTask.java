package adapter.banner;

import android.graphics.Bitmap;
import android.os.Message;

import com.mintegral.adapter.custombanner.banneradapter.MintegralBanner;

public class BannerBitmapTask implements Runnable {
    public final MintegralBanner banner;

    public BannerBitmapTask(MintegralBanner banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        // When the campaign has no picture URL, no message is sent and no load callback follows; otherwise
        // the bitmap, even if null, goes out with what 0.
        if (this.banner.campaign.getImageUrl() != null) {
            Bitmap bitmap = MintegralBanner.loadBitmap(this.banner, this.banner.campaign.getImageUrl());
            Message message = Message.obtain();
            message.what = 0;
            message.obj = bitmap;
            MintegralBanner.getHandler(this.banner).sendMessage(message);
        }

    }
}
