/*
 * Draws a red pill-shaped badge and handles dragging it away. drawBadge, run with the owner's
 * canvas, computes the badge bounds from the view size and position and saves them in badgeRect.
 * handleTouchEvent hit-tests presses against that saved rect, so a badge can only be grabbed after
 * it has been drawn once. A gesture that starts on the shown badge is consumed entirely. All other
 * gestures go to the owner view, which is also the BadgeTouchListener.
 */
package app.module.notify.view.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws a red text badge on a view and lets the user drag it away. Touches that do not start on
 * the badge go to the view's own handling.
 */
public class BadgeViewHelper {

    public enum BadgePosition {
        RightTop, RightCenter, RightBottom
    }

    private final View view;
    private final BadgeTouchListener touchListener;
    private final BadgePosition position;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF badgeRect = new RectF();
    private final float padding;
    private final float dismissDistance;
    private String badgeText;
    private boolean showBadge;
    private boolean dragging;
    private float downX;
    private float downY;
    private DragDismissDelegate dragDismissDelegate;

    /**
     * The generic bound requires the view to be its own BadgeTouchListener, so one object is both
     * the drawing target and the fallback touch handler.
     */
    public <V extends View & BadgeTouchListener> BadgeViewHelper(V view, Context context, AttributeSet attrs,
                                                                 BadgePosition position) {
        this.view = view;
        this.touchListener = view;
        this.position = position;
        // A 10 sp text size and a 4 dp padding are converted to pixels for this display.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, context.getResources().getDisplayMetrics()));
        padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
        // The dismiss distance is 15 paddings, which is 60 dp. At density 2 that is 8 × 15 = 120
        // px.
        dismissDistance = padding * 15;
    }

    public void showTextBadge(String text) {
        badgeText = text;
        showBadge = true;
        // postInvalidate lets callers on any thread request the redraw.
        view.postInvalidate();
    }

    public void hiddenBadge() {
        showBadge = false;
        view.postInvalidate();
    }

    public boolean isShowBadge() {
        return showBadge;
    }

    public String getBadgeText() {
        return badgeText;
    }

    public void setDragDismissDelegate(DragDismissDelegate delegate) {
        dragDismissDelegate = delegate;
    }

    public void drawBadge(Canvas canvas) {
        // When the badge is hidden nothing is drawn and badgeRect keeps its old bounds. The touch
        // check also tests showBadge, so the stale rect cannot start a drag.
        if (!showBadge || badgeText == null) {
            return;
        }
        float textWidth = paint.measureText(badgeText);
        float height = paint.getTextSize() + 2 * padding;
        // The width is never less than the height, so short text gives a circle. For example, a 20
        // px text size with 8 px padding gives height 36. Text "3", 12 px wide, needs 28, so the
        // badge is 36 wide. Text "99+", 30 px wide, gives 46.
        float width = Math.max(height, textWidth + 2 * padding);
        // The badge's right edge is always inset one padding from the view's right side.
        float right = view.getWidth() - padding;
        float top;
        if (position == BadgePosition.RightTop) {
            top = padding;
        } else if (position == BadgePosition.RightBottom) {
            top = view.getHeight() - padding - height;
        } else {
            // RightCenter centres the badge vertically in the view.
            top = (view.getHeight() - height) / 2;
        }
        badgeRect.set(right - width, top, right, top + height);
        paint.setColor(Color.RED);
        // A corner radius of half the height gives fully round ends.
        canvas.drawRoundRect(badgeRect, height / 2, height / 2, paint);
        paint.setColor(Color.WHITE);
        // Ascent is negative, so subtracting half of descent plus ascent from the centre puts the
        // baseline where the glyphs sit vertically centred.
        canvas.drawText(badgeText, badgeRect.centerX() - textWidth / 2,
                badgeRect.centerY() - (paint.descent() + paint.ascent()) / 2, paint);
    }

    /**
     * A drag that starts on the badge and ends far enough away hides it and tells the delegate.
     */
    public boolean handleTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A drag starts only when the press lands inside the last drawn rect while the
                // badge is shown.
                dragging = showBadge && badgeRect.contains(event.getX(), event.getY());
                // The down point is stored for every press, because the dismiss distance is
                // measured from it.
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // CANCEL ends a drag without dismissing the badge. Only an UP farther than
                    // dismissDistance from the down point hides it.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP
                            && Math.hypot(event.getX() - downX, event.getY() - downY) > dismissDistance) {
                        hiddenBadge();
                        if (dragDismissDelegate != null) {
                            dragDismissDelegate.onDismiss(view);
                        }
                    }
                    // The end of a badge drag is consumed, so the owner sees no part of a gesture
                    // that began on the badge.
                    return true;
                }
                break;
            default:
                break;
        }
        // While a drag is active every event stays here. Otherwise the owner's handler decides and
        // returns the result.
        return dragging || touchListener.handleTouchEvent(event);
    }
}
