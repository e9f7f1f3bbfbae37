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
        // When c_4.d() returns null, no message is sent and no load callback follows; otherwise
        // the bitmap, even if null, goes out with what 0.
        if (this.banner.c_4.d() != null) {
            Bitmap bitmap = MintegralBanner.a(this.banner, this.banner.c_4.d());
            Message message = Message.obtain();
            message.what = 0;
            message.obj = bitmap;
            MintegralBanner.a(this.banner).sendMessage(message);
        }

    }
}
