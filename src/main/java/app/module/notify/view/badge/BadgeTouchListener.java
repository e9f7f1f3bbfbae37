/*
 * Implemented by the view that owns a BadgeViewHelper. The helper hands it every touch the badge
 * does not keep for itself.
 */
package app.module.notify.view.badge;

import android.view.MotionEvent;

/**
 * A view with a badge: handles the touches that are not the badge's.
 */
public interface BadgeTouchListener {
    boolean handleTouchEvent(MotionEvent event);
}
