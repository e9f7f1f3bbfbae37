/*
 * Glide caches transformed pictures by the key written in updateDiskCacheKey and compares
 * transformations through equals and hashCode, so all three depend only on the angle.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * A Glide transformation that turns the picture by the angle (degrees, clockwise; -90 turns a
 * landscape photo upright).
 */
public class RotateTransform extends BitmapTransformation {

    private static final String ID = "app.util.RotateTransform";

    public final float angle;

    public RotateTransform(Context context, float angle) {
        this.angle = angle;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The angle is cut to whole degrees, so 45.7 turns by 45. The output size comes from the
        // rotated picture: a 400x300 picture turned by 90 comes out 300x400, whatever outWidth and
        // outHeight say.
        return TransformationUtils.rotateImage(toTransform, (int) angle);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
        // The four float bytes keep each angle under its own disk-cache entry.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(angle).array());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RotateTransform && ((RotateTransform) o).angle == angle;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + Float.floatToIntBits(angle);
    }
}
