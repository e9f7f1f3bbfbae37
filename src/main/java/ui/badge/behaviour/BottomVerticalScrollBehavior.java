/*
 * Extends the library's behaviour to record the bottom bar's height in a field that
 * getBottomNavHeight reads.
 */
package ui.badge.behaviour;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * The library's scroll behaviour of the bottom bar that also keeps the bar's height, read once the
 * bar has been laid out (HeightUpdateTask).
 */
public class BottomVerticalScrollBehavior<V extends View>
        extends com.ashokvarma.bottomnavigation.behaviour.BottomVerticalScrollBehavior<V> {

    /**
     * Zero until setBottomNavHeight has run.
     */
    int bottomNavHeight;

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        boolean handled = super.onLayoutChild(parent, child, layoutDirection);
        // Posting runs the task after this layout pass, when the child has its size; each layout
        // posts a fresh task.
        child.post(new HeightUpdateTask(this, child));
        return handled;
    }

    public int getBottomNavHeight() {
        return bottomNavHeight;
    }

    public static int setBottomNavHeight(BottomVerticalScrollBehavior behaviour, int height) {
        behaviour.bottomNavHeight = height;
        return height;
    }
}
