/*
 * Extends ViewPager only to catch an exception that its intercept path can throw.
 */
package com.briveto.photomodule.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The photo viewer's pager. A multi-touch gesture on a page can make ViewPager's drag handling
 * throw "pointerIndex out of range"; such a touch is not taken as a page drag.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Not intercepting leaves the touch with the page, so the photo keeps the gesture and
            // the exception goes no further.
            return false;
        }
    }
}
