/*
 * Plain stand-in for the Mintegral SDK's image loader: it decodes the image at a URL (a file path,
 * file:// or http(s)://) off the main thread and answers the listener on the main looper.
 */
package sdk.core.common.image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import app.ads.sdk.core.image.loader.BitmapCallback;

public final class CommonImageLoader {

    private static final CommonImageLoader INSTANCE = new CommonImageLoader();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static CommonImageLoader getInstance() {
        return INSTANCE;
    }

    public void load(final String url, final ImageLoaderListener listener) {
        fetch(url, new BitmapCallback() {
            @Override
            public void onLoaded(Bitmap bitmap, String key) {
                listener.onImageLoaded(bitmap, key);
            }

            @Override
            public void onError(String key, String message) {
                listener.onLoadFailed(message, key);
            }
        });
    }

    public void load(String url, BitmapCallback callback) {
        fetch(url, callback);
    }

    private void fetch(final String url, final BitmapCallback callback) {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                String error = "no image at " + url;
                try {
                    bitmap = decodeUrl(url);
                } catch (Exception e) {
                    error = String.valueOf(e.getMessage());
                }
                final Bitmap result = bitmap;
                final String message = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.onLoaded(result, url);
                        } else {
                            callback.onError(url, message);
                        }
                    }
                });
            }
        }, "CommonImageLoader");
        worker.start();
    }

    /**
     * The image at the URL, or null when there is none; runs on the caller's thread.
     */
    public static Bitmap decodeUrl(String url) throws Exception {
        if (url == null) {
            return null;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            try (InputStream in = new URL(url).openStream()) {
                return BitmapFactory.decodeStream(in);
            }
        }
        File file = new File(url.startsWith("file://") ? url.substring(7) : url);
        return file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }
}
