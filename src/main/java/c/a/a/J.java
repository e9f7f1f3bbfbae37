/*
 * Holds interface constants, which are implicitly public, static and final. They are boxed
 * Integers and Floats, shared mutable PointF and ScaleXY objects, a ColorFilter and an empty
 * Integer array.
 */
package c.a.a;

import android.graphics.ColorFilter;
import android.graphics.PointF;

public interface J {

    Integer a = 1;
    Integer b = 2;
    Integer c = 3;
    Integer d = 4;
    PointF e = new PointF();
    PointF f = new PointF();
    PointF g = new PointF();
    PointF h = new PointF();
    Float i = 0f;
    PointF j = new PointF();
    com.airbnb.lottie.value.ScaleXY k = new com.airbnb.lottie.value.ScaleXY();
    Float l = 1f;
    /**
     * m and n both resolve to i, so each is 0f; z below resolves to y, which is 12f.
     */
    Float m = J.i;
    Float n = J.m;
    Float o = 2f;
    Float p = 3f;
    Float q = 4f;
    Float r = 5f;
    Float s = 6f;
    Float t = 7f;
    Float u = 8f;
    Float v = 9f;
    Float w = 10f;
    Float x = 11f;
    Float y = 12f;
    Float z = J.y;
    Float A = 13f;
    ColorFilter B = new ColorFilter();
    Integer[] C = new Integer[0];
}
