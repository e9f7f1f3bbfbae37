/*
 * Draws a pinned group title over an ExpandableListView after the list has drawn its rows. On each
 * dispatchDraw, updateFloatTitle finds the group of the first visible row and binds the supplied
 * view for it through FloatTitleBinder. It measures and lays out that view when the group changes
 * or the view asks for layout, and gives it a negative offset once the next group's row reaches
 * it. The touch handlers use floatVisible and floatOffset from the last draw to decide whether a
 * touch falls on the title.
 */
package com.module.clean.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that keeps the title of the expanded group at the top in view while its
 * items scroll beneath, pushed up by the next group's row. A tap on it collapses the group.
 */
public class FloatTitleExpandableListView extends ExpandableListView {

    /**
     * This class only ever calls it with floating set to true.
     */
    public interface FloatTitleBinder {
        void onBind(View titleView, int groupPosition, boolean floating);
    }

    public View floatView;
    public FloatTitleBinder binder;
    /**
     * -1 means nothing has been laid out yet, which forces a measure on the next draw.
     */
    public int floatGroup = -1;
    public boolean floatVisible;
    /**
     * Zero or negative: how far the title is pushed up past the top edge.
     */
    public int floatOffset;

    public FloatTitleExpandableListView(Context context) {
        super(context);
    }

    public FloatTitleExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatTitleExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFloatTitleView(View view, FloatTitleBinder binder) {
        this.floatView = view;
        this.binder = binder;
        // Resetting the group forces the new view to be measured before it is first drawn.
        floatGroup = -1;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Runs after the rows are drawn so the title paints on top of them.
        updateFloatTitle();
        if (floatVisible) {
            canvas.save();
            canvas.translate(0, floatOffset);
            // Drawn at the offset, so a negative floatOffset slides the title up under the next
            // group's row.
            drawChild(canvas, floatView, getDrawingTime());
            canvas.restore();
        }
    }

    public void updateFloatTitle() {
        floatVisible = false;
        int first = getFirstVisiblePosition();
        // Nothing floats while a list header is at the top, while the list has no rows, or before
        // setFloatTitleView.
        if (floatView == null || binder == null || getChildCount() == 0 || first < getHeaderViewsCount()) {
            return;
        }
        int group = getPackedPositionGroup(getExpandableListPosition(first));
        // When the group at the top is collapsed, its own row is already visible and no floating
        // copy is needed.
        if (group < 0 || !isGroupExpanded(group)) {
            return;
        }
        binder.onBind(floatView, group, true);
        if (group != floatGroup || floatView.isLayoutRequested()) {
            // Full list width, natural height.
            floatView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            floatView.layout(0, 0, floatView.getMeasuredWidth(), floatView.getMeasuredHeight());
            floatGroup = group;
        }
        floatOffset = 0;
        // Example: with a title 60 px tall and the next group's row at top 40, the offset is -20,
        // so the title's bottom edge meets that row.
        int next = getFlatListPosition(getPackedPositionForGroup(group + 1));
        View nextView = getChildAt(next - first);
        if (nextView != null && nextView.getTop() < floatView.getHeight()) {
            floatOffset = nextView.getTop() - floatView.getHeight();
        }
        floatVisible = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting takes the gesture away from the row under the title, so it reaches
        // onTouchEvent below.
        if (onFloatTitle(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (onFloatTitle(ev)) {
            // Down and move events on the title are consumed without any action; only the release
            // collapses the group.
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                int group = floatGroup;
                // Collapsing and then selecting the group brings its row to the top, where the
                // floating title was.
                collapseGroup(group);
                setSelectedGroup(group);
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean onFloatTitle(MotionEvent ev) {
        // The hit area is the visible part of the title and shrinks as it is pushed up: with
        // height 60 and offset -20, only touches above y 40 count.
        return floatVisible && ev.getY() < floatView.getHeight() + floatOffset;
    }
}
