/*
 * Plain stand-in for the Mintegral helper that fills its full-screen native views (built by
 * app.mediaview.fullview.FullViewFactory): it sizes a view for the screen, colours its media area
 * (FullViewBackgroundTask) and puts the blurred ad icon on the top view (FullViewIconCallback).
 */
package app.mediaview.fullview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.mintegral.msdk.nativex.view.mtgfullview.BaseView;
import com.mintegral.msdk.nativex.view.mtgfullview.MIntegralTopFullView;

import sdk.core.common.image.loader.CommonImageLoader;

public final class ViewFactory {

    private static Context context;
    private static int width;
    private static int height;
    private final Handler main = new Handler(Looper.getMainLooper());

    public static void setContext(Context context) {
        ViewFactory.context = context;
    }

    public static void setSize(int width, int height) {
        ViewFactory.width = width;
        ViewFactory.height = height;
    }

    public static Context getContext() {
        return context;
    }

    public static int getWidth() {
        return width;
    }

    public static int getHeight() {
        return height;
    }

    /**
     * Sizes the view to the screen, colours its media area and, on the top view, shows the icon.
     */
    public void fill(BaseView view, boolean translucent, String iconUrl) {
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        main.post(new FullViewBackgroundTask(this, view, translucent));
        if (view instanceof MIntegralTopFullView && iconUrl != null) {
            CommonImageLoader.getInstance().load(iconUrl, new FullViewIconCallback(this, (MIntegralTopFullView) view));
        }
    }

    public static void refresh(View view) {
        view.invalidate();
        view.requestLayout();
    }

    /**
     * A 3x3 box blur of the bitmap, into a new bitmap.
     */
    public static Bitmap blur(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        source.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dx = -1; dx <= 1; dx++) {
                        int xx = x + dx, yy = y + dy;
                        if (xx >= 0 && xx < w && yy >= 0 && yy < h) {
                            int c = in[yy * w + xx];
                            a += c >>> 24;
                            r += (c >> 16) & 0xff;
                            g += (c >> 8) & 0xff;
                            b += c & 0xff;
                            n++;
                        }
                    }
                }
                out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }
}
