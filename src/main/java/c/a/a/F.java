package c.a.a;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

/**
 * Model object for images.
 */
public class F {
  /**
   * Immutable image size, id, file name and directory name; only the bitmap can change later.
   */
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public F(int width, int height, String id, String fileName, String dirName) {
    this.a = width;
    this.b = height;
    this.c = id;
    this.d = fileName;
    this.e = dirName;
  }

  public final int a;
  public final int b;
  public final String c;
  public final String d;
  public final String e;
  /**
   * Null until set through a(Bitmap).
   */
  @Nullable public Bitmap f;

  public String c() {
    return c;
  }

  public String b() {
      return d;
  }

  @Nullable public Bitmap a() {
    return f;
  }

  public void a(@Nullable Bitmap bitmap) {
    this.f = bitmap;
  }
}
