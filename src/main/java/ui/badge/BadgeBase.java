/*
 * Adapts the library's ShapeBadgeBridge to the app's wrappers: onBind wraps the raw tab view in a
 * BottomNavigationTab before calling the subclass's attachTo.
 */
package ui.badge;

import android.view.View;

import com.ashokvarma.bottomnavigation.ShapeBadgeBridge;

import java.lang.ref.WeakReference;

/**
 * Base of the app's badges on the library's shape badge: the library binds the badge to a tab
 * (attachTo) and draws it on the tab's badge view.
 */
public abstract class BadgeBase extends ShapeBadgeBridge {

    public abstract BadgeBase build();

    public abstract void attachTo(BottomNavigationTab tab);

    @Override
    protected void onBind(View tab) {
        attachTo(new BottomNavigationTab(tab));
    }

    public WeakReference<BadgeTextView> getTextViewRef() {
        View view = getBadgeView();
        // A missing badge view gives a reference to null, so callers check get() before use.
        return new WeakReference<>(view == null ? null : new BadgeTextView(view));
    }

    public boolean isTextViewValid() {
        return isBadgeViewValid();
    }
}
