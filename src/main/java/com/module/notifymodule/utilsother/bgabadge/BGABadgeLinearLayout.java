/*
 * Delegates badge drawing and touch handling to a BadgeViewHelper. onTouchEvent hands every event
 * to the helper, and the helper calls back through handleTouchEvent to get ordinary LinearLayout
 * handling. dispatchDraw draws the badge after the children so that it sits on top of them.
 */
package com.module.notifymodule.utilsother.bgabadge;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import app.module.notify.view.badge.BadgeViewHelper;
import app.module.notify.view.badge.BadgeTouchListener;
import app.module.notify.view.badge.DragDismissDelegate;

public class BGABadgeLinearLayout extends LinearLayout implements BadgeTouchListener {
    public BadgeViewHelper mBadgeViewHelper;

    public BGABadgeLinearLayout(Context context) {
        // Chains to the two-argument constructor with null attrs, so the helper is always created.
        this(context, null);
    }

    public BGABadgeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBadgeViewHelper = new BadgeViewHelper(this, context, attrs, BadgeViewHelper.BadgePosition.RightCenter);
    }

    @Override
    public boolean handleTouchEvent(MotionEvent event) {
        // Calls super directly; routing this through onTouchEvent would pass the event back to the
        // helper again.
        return super.onTouchEvent(event);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        mBadgeViewHelper.drawBadge(canvas);
    }

    public BadgeViewHelper getBadgeViewHelper() {
        return mBadgeViewHelper;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mBadgeViewHelper.handleTouchEvent(event);
    }

    /**
     * Forwards the delegate to the helper, which owns drag-to-dismiss.
     */
    public void setDragDismissDelegage(DragDismissDelegate delegage) {
        mBadgeViewHelper.setDragDismissDelegate(delegage);
    }
}
