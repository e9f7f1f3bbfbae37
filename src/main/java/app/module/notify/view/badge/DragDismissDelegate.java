/*
 * Called by BadgeViewHelper with its owner view after a badge dragged far enough has been hidden.
 */
package app.module.notify.view.badge;

import android.view.View;

/**
 * Hears that the user dragged a view's badge away.
 */
public interface DragDismissDelegate {
    void onDismiss(View badgeView);
}
