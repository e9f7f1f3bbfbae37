/*
 * Keeps the cells hit so far in a list and the finger's last point in touchX and touchY; onDraw
 * builds the whole picture from these each time. A touch goes down, moves and lifts, adding each
 * new cell whose centre is close enough. Lifting hands a copy of the list to the listener, and its
 * answer sets the error colour. The same cell arithmetic, cell % 3 for the column and cell / 3 for
 * the row, is used for hit testing and for drawing.
 */
package com.module.applockmodule.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3 x 3 pattern grid. The cells are numbered 0 to 8 row by row and each takes a third of the
 * view's width and height. A drawn pattern goes to the listener when the finger lifts; it stays on
 * screen (red when the listener refused it) until clearPattern or the next touch.
 */
public class PatternLockView extends View {

    public interface OnPatternListener {
        /** The cells in the order drawn; true when the pattern was accepted. */
        boolean onPatternComplete(List<Integer> pattern);

        void onPatternStart();
    }

    public static final int COLOR_NORMAL = Color.WHITE;
    public static final int COLOR_ERROR = Color.parseColor("#E53935");

    private final List<Integer> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    private boolean wrong;
    /**
     * -1 means no finger is down; onDraw draws the line to the finger only while touchX >= 0.
     */
    private float touchX = -1;
    private float touchY = -1;

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void clearPattern() {
        pattern.clear();
        wrong = false;
        touchX = touchY = -1;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view refuses the touch and leaves the pattern as it is.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch wipes the previous pattern and its error colour before the listener
                // hears of the start.
                clearPattern();
                if (listener != null) {
                    listener.onPatternStart();
                }
                addCellAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                addCellAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                addCellAt(event.getX(), event.getY());
                // The finger is up, so the line from the last cell to the finger is no longer
                // drawn.
                touchX = touchY = -1;
                // An empty pattern never reaches the listener, and wrong stays false because of
                // the reset on ACTION_DOWN.
                if (!pattern.isEmpty() && listener != null) {
                    // The listener gets a copy, so the next touch clearing this list cannot change
                    // what it holds.
                    wrong = !listener.onPatternComplete(new ArrayList<>(pattern));
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Adds the cell under the point when the point is near its centre and it is not used yet. */
    private void addCellAt(float x, float y) {
        touchX = x;
        touchY = y;
        float cellWidth = getWidth() / 3f;
        float cellHeight = getHeight() / 3f;
        // The int cast truncates toward zero, so a point just left of or above the view still
        // gives 0. Its distance from that cell's centre is then more than half a cell, which is
        // beyond the radius, so it is never added.
        int col = (int) (x / cellWidth);
        int row = (int) (y / cellHeight);
        if (col >= 0 && col < 3 && row >= 0 && row < 3) {
            float dx = x - (col + 0.5f) * cellWidth;
            float dy = y - (row + 0.5f) * cellHeight;
            // Hit radius is a third of the smaller cell side. Example: a 300 x 300 view has 100 px
            // cells and a radius of about 33. Touching (160, 40) gives column 1 and row 0, with dx
            // 10 and dy -10, so cell 1 is hit. Touching (190, 40) gives dx 40, which is outside
            // the radius.
            float radius = Math.min(cellWidth, cellHeight) / 3f;
            int cell = row * 3 + col;
            // Each cell counts once, in the order first entered; passing over a used cell again
            // adds nothing.
            if (dx * dx + dy * dy <= radius * radius && !pattern.contains(cell)) {
                pattern.add(cell);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / 3f;
        float cellHeight = getHeight() / 3f;
        // Dots are an eighth of the cell side, smaller than the hit area: a 100 px cell has a 12.5
        // px dot and about a 33 px hit radius.
        float radius = Math.min(cellWidth, cellHeight) / 8f;
        paint.setColor(wrong ? COLOR_ERROR : COLOR_NORMAL);
        for (int cell = 0; cell < 9; cell++) {
            paint.setStyle(pattern.contains(cell) ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle((cell % 3 + 0.5f) * cellWidth, (cell / 3 + 0.5f) * cellHeight, radius, paint);
        }
        // Joins each cell to the one entered before it, in the colour set above.
        for (int i = 1; i < pattern.size(); i++) {
            int from = pattern.get(i - 1);
            int to = pattern.get(i);
            canvas.drawLine((from % 3 + 0.5f) * cellWidth, (from / 3 + 0.5f) * cellHeight,
                    (to % 3 + 0.5f) * cellWidth, (to / 3 + 0.5f) * cellHeight, paint);
        }
        // Only while the finger is down: a line from the last cell to the finger.
        if (!pattern.isEmpty() && touchX >= 0) {
            int last = pattern.get(pattern.size() - 1);
            canvas.drawLine((last % 3 + 0.5f) * cellWidth, (last / 3 + 0.5f) * cellHeight, touchX, touchY, paint);
        }
    }
}
