/*
 * Drives a self-repeating visibility check for a DelayedReveal. Each run counts one tick on the
 * reveal, reports the view's on-screen percentage to the reveal's listener and reposts itself on
 * the handler after delayMillis. It stops when the reveal is cancelled, or when the view detaches
 * after having been attached.
 */
package ad.render.video;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

/**
 * One tick of DelayedReveal: tells the listener how much of the view is on screen, in percent,
 * and comes back after the reveal's delay until the reveal is cancelled, or until the view has
 * left the window that it was shown in (its screen is gone).
 */
public class VisibilityTickRunnable implements Runnable {
    public final DelayedReveal reveal;
    public final View view;
    public final Handler handler;
    /**
     * Set the first time the view is seen attached, so a view that is not yet attached keeps
     * ticking, while one that was attached and then detached cancels the reveal.
     */
    private boolean attached;

    public VisibilityTickRunnable(DelayedReveal reveal, View view, Handler handler) {
        this.reveal = reveal;
        this.view = view;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (reveal.cancelled) {
            return;
        }
        if (view.isAttachedToWindow()) {
            attached = true;
        } else if (attached) {
            reveal.cancel();
            return;
        }
        reveal.seconds++;
        if (reveal.listener != null) {
            reveal.listener.onTick(visiblePercent(view));
        }
        handler.postDelayed(this, reveal.delayMillis);
    }

    /**
     * 0 for a view that is not shown or has no size.
     */
    public static int visiblePercent(View view) {
        long area = (long) view.getWidth() * view.getHeight();
        Rect visible = new Rect();
        if (area == 0 || !view.isShown() || !view.getGlobalVisibleRect(visible)) {
            return 0;
        }
        // Example: a 200x100 view with 200x50 of it on screen gives 10000 * 100 / 20000 = 50.
        return (int) ((long) visible.width() * visible.height() * 100 / area);
    }
}
