/*
 * Pairs a raw tab view with a BadgeTextView around the badge view the bridge finds in it, made
 * once in the constructor.
 */
package ui.badge;

import android.content.Context;
import android.view.View;

import com.ashokvarma.bottomnavigation.ShapeBadgeBridge;

/**
 * A tab of the library's bottom bar as the app's badges use it; badgeView is its badge view.
 */
public final class BottomNavigationTab {

    final View tab;
    public final BadgeTextView badgeView;

    BottomNavigationTab(View tab) {
        this.tab = tab;
        this.badgeView = new BadgeTextView(ShapeBadgeBridge.badgeViewOf(tab));
    }

    public Context getContext() {
        return tab.getContext();
    }
}
