/*
 * Draws one edge-aligned slice of a resource bitmap across the whole view, so an image larger than
 * the view is cut rather than scaled down at draw time. The constructor reads the image and sizing
 * from XML attributes, decodes the bitmap once and may rescale it. onDraw then copies the bottom
 * or right part of that bitmap onto the view.
 */
package com.briveto.batterymodule.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import app.common.ScreenUtils;

import com.briveto.batterymodule.R;

public class CropImageView extends View {

    public Bitmap bitmap;
    public Paint paint;
    /**
     * -1 means unset; otherwise the bitmap width becomes this fraction of the screen width, and
     * its height is that width times aspectRatio.
     */
    public float widthPercent;
    public float aspectRatio;
    // 0: crop from the bottom edge, 1: crop from the right edge
    public int gravity = 0;
    public int imageResId;
    public int imageWidth;
    public int imageHeight;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CropImageView);
        widthPercent = typedArray.getFloat(R.styleable.CropImageView_width_percent, -1f);
        aspectRatio = typedArray.getFloat(R.styleable.CropImageView_aspect_ratio, 1f);
        imageResId = typedArray.getResourceId(R.styleable.CropImageView_crop_img, -1);
        gravity = typedArray.getInt(R.styleable.CropImageView_crop_gravity, 0);
        imageWidth = typedArray.getDimensionPixelOffset(R.styleable.CropImageView_img_width, -1);
        imageHeight = typedArray.getDimensionPixelOffset(R.styleable.CropImageView_img_height, -1);
        typedArray.recycle();
        // The image attribute is required. Construction throws without it, and so does the
        // single-argument constructor, because it passes null attrs and every attribute falls back
        // to its default.
        if (imageResId == -1){
            throw new IllegalArgumentException("img can not be null");
        }
        bitmap = BitmapFactory.decodeResource(getResources(), imageResId);
        // widthPercent wins over the fixed size. img_width and img_height apply only when both are
        // given; otherwise the decoded bitmap keeps its own size. Example: 0.5 on a 1080 px screen
        // gives a width of 540, and aspect_ratio 1.5 gives a height of 810.
        if (widthPercent != -1){
            int scaleWidth = (int) (ScreenUtils.getScreenWidth(getContext()) * widthPercent);
            bitmap = Bitmap.createScaledBitmap(bitmap,scaleWidth, (int) (scaleWidth * aspectRatio),false);
        } else if (imageWidth != -1 && imageHeight != -1){
            bitmap = Bitmap.createScaledBitmap(bitmap,imageWidth,imageHeight,false);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        Rect cropRect = null;
        // Gravity 1 copies the rightmost view-width columns from the top rows; gravity 0 copies
        // the bottom view-height rows from the left columns. Example: an 800×600 bitmap in a
        // 400×300 view with gravity 0 copies rows 300–600 and columns 0–400. Any other gravity
        // value draws nothing.
        if (gravity == 1) {
            cropRect = new Rect(bitmap.getWidth() - getWidth(), 0, bitmap.getWidth(), getHeight());
        } else if (gravity == 0) {
            cropRect = new Rect(0, bitmap.getHeight() - getHeight(), getWidth(), bitmap.getHeight());
        }
        if (cropRect != null){
            Rect destRect = new Rect(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(bitmap, cropRect, destRect, paint);
            canvas.restore();
        }
    }

}
