/*
 * Describes one image by its size, id, file name and folder name, all fixed at construction. A
 * bitmap is attached later and can be cleared again with null.
 */
package c.a.a;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

/**
 * Model object for images.
 */
public class ImageAsset {
  /**
   * Immutable image size, id, file name and directory name; only the bitmap can change later.
   */
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public ImageAsset(int width, int height, String id, String fileName, String dirName) {
    this.width = width;
    this.height = height;
    this.id = id;
    this.fileName = fileName;
    this.dirName = dirName;
  }

  /**
   * Width and height are kept as given; nothing checks them against the size of any bitmap set
   * later.
   */
  public final int width;
  public final int height;
  public final String id;
  public final String fileName;
  public final String dirName;
  /**
   * Null until set through setBitmap.
   */
  @Nullable public Bitmap bitmap;

  public String getId() {
    return id;
  }

  public String getFileName() {
      return fileName;
  }

  @Nullable public Bitmap getBitmap() {
    return bitmap;
  }

  /**
   * Replaces the bitmap without any check, and passing null makes getBitmap return null again.
   */
  public void setBitmap(@Nullable Bitmap bitmap) {
    this.bitmap = bitmap;
  }
}
