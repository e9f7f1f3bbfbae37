/*
 * When run, fetches the given circle view's loading animation through a static accessor and starts
 * it at once with startNow.
 */
package app.loading;

import com.mintegral.msdk.interactiveads.view.MTGCircleView;

public final class CircleViewStarter implements Runnable {
    public final MTGCircleView circleView;

    public CircleViewStarter(MTGCircleView circleView) {
        this.circleView = circleView;
    }

    @Override
    public final void run() {
        MTGCircleView.getLoadingAnimation(this.circleView).startNow();
    }
}
