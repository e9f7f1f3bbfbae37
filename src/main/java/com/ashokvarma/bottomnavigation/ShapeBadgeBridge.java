/*
 * Sits in the library's package so it can override the package-private bindToBottomTabInternal and
 * use BottomNavigationTab and BadgeTextView, which code in other packages cannot name. Subclasses
 * receive the tab as a plain View through onBind and work with the badge view through the static
 * helpers. Each helper casts its View argument to the library type.
 */
package com.ashokvarma.bottomnavigation;

import android.graphics.Canvas;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Opens the library's shape badge to a badge drawn outside this package (ui.badge.ShapeBadge):
 * the tab binds it and its badge view draws it as it does a ShapeBadgeItem, and the package-private
 * badge view members are reached through the statics below.
 */
public abstract class ShapeBadgeBridge extends ShapeBadgeItem {

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    void bindToBottomTabInternal(BottomNavigationTab tab) {
        // super is not called, so all binding to the tab is left to onBind.
        onBind(tab);
    }

    /**
     * The badge is bound to a tab (a BottomNavigationTab).
     */
    protected abstract void onBind(View tab);

    protected View getBadgeView() {
        // Returns null if no badge view is held or it was already garbage collected.
        WeakReference<BadgeTextView> ref = getTextView();
        return ref == null ? null : ref.get();
    }

    protected boolean isBadgeViewValid() {
        return isWeakReferenceValid();
    }

    public static View badgeViewOf(View tab) {
        // Throws ClassCastException if tab is not a BottomNavigationTab.
        return ((BottomNavigationTab) tab).badgeView;
    }

    public static void setShapeBadge(View badgeView, ShapeBadgeBridge badge) {
        ((BadgeTextView) badgeView).setShapeBadgeItem(badge);
    }

    public static void setDimens(View badgeView, int width, int height) {
        ((BadgeTextView) badgeView).setDimens(width, height);
    }

    public static void recallOnDraw(View badgeView) {
        ((BadgeTextView) badgeView).recallOnDraw();
    }
}
