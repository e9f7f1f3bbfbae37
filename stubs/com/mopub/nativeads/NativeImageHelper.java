/*
 * Plain stand-in for MoPub's native image helper: preCacheImages fetches every image URL off the
 * main thread and answers on the main looper whether all of them could be had.
 */
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import sdk.core.common.image.loader.CommonImageLoader;

public final class NativeImageHelper {

    public interface ImageListener {
        void onImagesCached();

        void onImagesFailedToCache(NativeErrorCode errorCode);
    }

    private NativeImageHelper() {
    }

    public static void preCacheImages(Context context, List<String> urls, final ImageListener listener) {
        final List<String> list = new ArrayList<>(urls);
        final Handler main = new Handler(Looper.getMainLooper());
        // A thread starts even for an empty list, and the answer still arrives on the main looper;
        // MoPub calls onImagesCached at once for an empty list.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean cached = true;
                for (String url : list) {
                    try {
                        cached &= CommonImageLoader.decodeUrl(url) != null;
                    } catch (Exception e) {
                        cached = false;
                    }
                }
                final boolean all = cached;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (all) {
                            listener.onImagesCached();
                        } else {
                            listener.onImagesFailedToCache(NativeErrorCode.IMAGE_DOWNLOAD_FAILURE);
                        }
                    }
                });
            }
        }, "NativeImageHelper").start();
    }
}
