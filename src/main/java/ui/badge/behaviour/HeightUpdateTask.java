/*
 * Runnable that copies a view's current height into a BottomVerticalScrollBehavior. The value is
 * only meaningful after layout, since getHeight returns 0 before the view is measured.
 */
package ui.badge.behaviour;

import android.view.View;


public class HeightUpdateTask implements Runnable {

    public final BottomVerticalScrollBehavior behaviour;
    public final View view;


    public HeightUpdateTask(BottomVerticalScrollBehavior behaviour, View view) {
        this.behaviour = behaviour;
        this.view = view;
    }

    @Override
    public void run() {
        BottomVerticalScrollBehavior.setBottomNavHeight(behaviour, view.getHeight());
    }
}
