/*
 * Turns a drawable into compressed image bytes by way of a bitmap, so app icons can be written out
 * as image files.
 */
package applock.graphics.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;

import module.common.util.BitmapUtils;

/**
 * Encodes drawables, for storing app icons as image files.
 */
public class DrawableUtil {

    /**
     * The drawable encoded in the format at full quality; null for a null drawable.
     */
    public static byte[] toBytes(Drawable drawable, Bitmap.CompressFormat format) {
        Bitmap bitmap = BitmapUtils.toBitmap(drawable);
        // When toBitmap yields null, this returns null instead of compressing.
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // 100 asks for the highest quality; lossless formats such as PNG ignore the value.
        bitmap.compress(format, 100, out);
        return out.toByteArray();
    }
}
