/*
 * Holds a delay, a seconds counter, a cancelled flag and a tick listener. start(v) posts a
 * VisibilityTickRunnable for the view after delayMillis, on a Handler bound to the calling
 * thread's looper.
 */
package ad.render.video;

import android.os.Handler;
import android.view.View;

public class DelayedReveal {

    public int seconds = 0;
    public long delayMillis;
    public boolean cancelled = false;
    public TickListener listener = null;

    public DelayedReveal(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public void setListener(TickListener listener) {
        this.listener = listener;
    }

    public void start(final View v) {
        final Handler h = new Handler();
        h.postDelayed(new VisibilityTickRunnable(this, v, h), delayMillis);
    }

    /**
     * Only sets the flag; the posted task stays in the handler's queue.
     */
    public void cancel() {
        cancelled = true;
    }

    public static abstract class TickListener {
        public abstract void onTick(int i);
    }
}
