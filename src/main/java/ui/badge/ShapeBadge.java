/*
 * Badge drawn as a filled shape on a bottom navigation tab. Setters store values, converting dp to
 * pixels. While the badge's text view reference is valid, they push the values to the view and ask
 * it to redraw. attachTo replaces zero offsets and margin with defaults, applies margin and
 * colour, and registers the badge with the tab's badge view. draw fills the whole canvas with the
 * selected shape, sharing one Paint and Path. resolveColor picks colorRes first, then colorHex,
 * then color.
 */
package ui.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;


import ui.badge.util.DisplayUtils;

public class ShapeBadge extends BadgeBase {
    /**
     * In pixels; zero counts as unset and becomes 4 dp in attachTo.
     */
    public int margin;
    // shape codes: 0 oval, 1 rectangle, 2 heart, 3-6 star with that many points
    public int shape = 5;
    public int color = Color.RED;
    public RectF bounds = new RectF();
    /**
     * Reused by every draw and reset before each shape, so drawing allocates no new Path.
     */
    public Path path = new Path();
    public Paint paint = new Paint();


    /**
     * Offsets in pixels; zero counts as unset and becomes 12 dp in attachTo.
     */
    public int offsetX;
    public int offsetY;
    /**
     * A nonzero colorRes wins over colorHex, which wins over color.
     */
    public int colorRes;
    public String colorHex;

    public ShapeBadge() {
        // Paint starts with the default red; updateColor replaces it once a valid view gives a
        // Context.
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    public ShapeBadge setOffset(Context context, int offsetX, int offsetY) {
        // At density 2.0, setOffset(ctx, 12, 6) stores 24 and 12 pixels.
        this.offsetX = DisplayUtils.dpToPx(context, offsetX);
        this.offsetY = DisplayUtils.dpToPx(context, offsetY);
        if (isTextViewValid())
            getTextViewRef().get().setDimens(this.offsetY, this.offsetX);
        return this;
    }

    @Override
    public BadgeBase build() {
        return this.self();
    }

    public ShapeBadge setShape(int shape) {
        this.shape = shape;
        refresh();
        return this;
    }

    public ShapeBadge setColor(int color) {
        this.color = color;
        // Without a valid view only the field changes; attachTo applies it to the paint later.
        updateColor();
        return this;
    }

    public final void updateColor() {
        if (isTextViewValid())
            paint.setColor(resolveColor(getTextViewRef().get().getContext()));
        refresh();
    }

    public final void refresh() {
        if (isTextViewValid())
            getTextViewRef().get().recallOnDraw();
    }

    public final void applyMargin() {
        if (isTextViewValid()) {
            // Requires the view's layout params to be MarginLayoutParams, or the cast throws.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getTextViewRef().get()
                    .getLayoutParams();
            layoutParams.bottomMargin = layoutParams.topMargin = layoutParams.rightMargin = layoutParams.leftMargin = margin;
            getTextViewRef().get().setLayoutParams(layoutParams);
        }
    }

    @Override
    public void attachTo(BottomNavigationTab bottomNavigationItemView) {
        // Because zero means unset, an explicit offset of 0 is replaced by the 12 dp default here.
        if (offsetX == 0) offsetX = DisplayUtils.dpToPx(bottomNavigationItemView.getContext(), 12);
        if (offsetY == 0) offsetY = DisplayUtils.dpToPx(bottomNavigationItemView.getContext(), 12);
        if (margin == 0) margin = DisplayUtils.dpToPx(bottomNavigationItemView.getContext(), 4);
        applyMargin();
        updateColor();
        bottomNavigationItemView.badgeView.setShapeBadgeItem(this);
        bottomNavigationItemView.badgeView.setDimens(offsetY, offsetX);
    }

    public ShapeBadge setMargin(Context context, int margin) {
        this.margin = DisplayUtils.dpToPx(context, margin);
        applyMargin();
        return this;
    }

    public void draw(Canvas canvas) {
        // The shape fills the whole canvas, so its size follows the view's size.
        bounds.set(0, 0, canvas.getWidth(), canvas.getHeight());

        // Any shape value outside 0 to 6 draws nothing.
        switch (shape) {
            case 1:
                canvas.drawRect(bounds, paint);
                break;
            case 0:
                canvas.drawOval(bounds, paint);
                break;

            case 2: {
                drawHeart(canvas);
                break;
            }

            case 3:
            case 4:
            case 5:
            case 6:
                drawStar(canvas, shape);
                break;
        }



    }

    public final void drawHeart(Canvas canvas) {
        // Integer division happens before the float conversion: a height of 30 or 31 both give z =
        // 10.
        float z = canvas.getHeight() / 3;
        path.reset();
        path.moveTo(canvas.getWidth() / 2, canvas.getHeight());
        path.lineTo(z / 3, (7 * z) / 4);
        // For a 30×30 canvas the path runs from the tip (15,30) to (3.3,17.5), over a left lobe in
        // (0,0,15,20) and a right lobe in (15,0,30,20), then closes back to the tip.
        path.arcTo(new RectF(0, 0, canvas.getWidth() / 2, 2 * z), -225, 225);
        path.arcTo(new RectF(canvas.getWidth() / 2, 0, canvas.getWidth(), 2 * z), -180, 225);
        path.close();

        canvas.drawPath(path, paint);
    }

    public final int resolveColor(Context context) {
        if (colorRes != 0) {
            return ContextCompat.getColor(context, colorRes);
        } else if (!TextUtils.isEmpty(colorHex)) {
            // Color.parseColor throws IllegalArgumentException for text it cannot parse.
            return Color.parseColor(colorHex);
        } else {
            return color;
        }
    }

    public final void drawStar(Canvas canvas, int shape) {
        // For five points the tips are 72° apart with inner vertices 36° between them; with an 18°
        // bias the tips sit at −18°, 54°, 126°, 198° and 270°, and 270° points straight up because
        // screen y grows downward.
        double sectOfCirc = Math.PI * 2 / shape;
        double halfSect = sectOfCirc / 2;
        double bias = getStarAngle(shape);

        float centerX = (float) canvas.getWidth() / 2;
        float centerY = (float) canvas.getHeight() / 2;

        // Outer radius is half the shorter side and inner radius a quarter: a 40×20 canvas gives
        // 10 and 5.
        float outerRadius = canvas.getWidth() > canvas.getHeight() ? 0.5f * canvas.getHeight() : 0.5f * canvas.getWidth();
        float innerRadius = 0.25f * (canvas.getWidth() > canvas.getHeight() ? canvas.getHeight() : canvas.getWidth());
        path.reset();

        // alternate between outer tips and inner vertices
        path.moveTo(
                (float) ((double) centerX + outerRadius * Math.cos(0 - bias)),
                (float) ((double) centerY + outerRadius * Math.sin(0 - bias))
        );
        path.lineTo(
                (float) ((double) centerX + innerRadius * Math.cos(halfSect - bias)),
                (float) ((double) centerY + innerRadius * Math.sin(halfSect - bias))
        );
        // Adds the remaining shape−1 tips, each followed by an inner vertex, for 2×shape vertices
        // in all.
        for (int i = 1; i < shape; i++) {
            path.lineTo(
                    (float) ((double) centerX + outerRadius * Math.cos(sectOfCirc * i - bias)),
                    (float) ((double) centerY + outerRadius * Math.sin(sectOfCirc * i - bias))
            );
            path.lineTo(
                    (float) ((double) centerX + innerRadius * Math.cos(sectOfCirc * i + halfSect - bias)),
                    (float) ((double) centerY + innerRadius * Math.sin(sectOfCirc * i + halfSect - bias))
            );
        }
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * A bias of 30° for six points also puts a tip at 270°; three and four points use no bias, so
     * their first tip points right.
     */
    public final double getStarAngle(int shape) {
        switch (shape) {
            case 5:
                return Math.PI / 10;
            case 6:
                return Math.PI / 6;
        }
        return 0;
    }

    public ShapeBadge self() {
        return this;
    }
}
