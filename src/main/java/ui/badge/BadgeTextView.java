/*
 * Wraps a badge view and forwards size, shape and redraw requests to ShapeBadgeBridge static
 * methods, plus plain View access to context and layout params.
 */
package ui.badge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ashokvarma.bottomnavigation.ShapeBadgeBridge;

/**
 * A tab's badge view (the library's BadgeTextView) as the app's badges use it.
 */
public final class BadgeTextView {

    final View view;

    /**
     * Package-private, so only ui.badge classes such as BottomNavigationTab and BadgeBase create
     * wrappers.
     */
    BadgeTextView(View view) {
        this.view = view;
    }

    /**
     * Sets the badge's size in pixels.
     */
    public void setDimens(int width, int height) {
        ShapeBadgeBridge.setDimens(view, width, height);
    }

    /**
     * Draws the badge on the view.
     */
    public void setShapeBadgeItem(BadgeBase badge) {
        ShapeBadgeBridge.setShapeBadge(view, badge);
    }

    /**
     * Redraws the badge.
     */
    public void recallOnDraw() {
        ShapeBadgeBridge.recallOnDraw(view);
    }

    public Context getContext() {
        return view.getContext();
    }

    public ViewGroup.LayoutParams getLayoutParams() {
        return view.getLayoutParams();
    }

    /**
     * Setting params on the view requests a new layout.
     */
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        view.setLayoutParams(params);
    }
}
