/*
 * Puts a count-up animation in front of a ProgressSource.Listener. Each update starts a
 * ValueAnimator from the value now shown to the new total, so the number counts up instead of
 * jumping. The running flag is set by start and cleared by stop, and both update and finish are
 * ignored while it is clear. finish ends any animation and reports the exact total at once.
 */
package app.module.clean.progress;

import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;

import clean.progress.ProgressSource;

/**
 * Counts the shown size up to each new total over 300 ms, on the main thread. Updates before
 * start() or after stop() and finish() are ignored.
 */
public class AnimatedProgressSource implements ProgressSource {

    public final ProgressSource.Listener listener;
    public ValueAnimator animator;
    public float shown;
    public boolean running;

    public AnimatedProgressSource(ProgressSource.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
        running = true;
        // Each new run counts up from zero again.
        shown = 0;
    }

    @Override
    public void stop() {
        running = false;
        cancel();
    }

    @Override
    public void update(long total) {
        if (!running) {
            return;
        }
        // The old animation is cancelled so that only one animator writes shown. The next
        // animation starts from wherever the old one stopped: if shown is 40 on its way to 100,
        // update(150) animates from 40 to 150.
        cancel();
        animator = ValueAnimator.ofFloat(shown, total);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            shown = (Float) animation.getAnimatedValue();
            listener.onProgressUpdate(shown);
        });
        animator.start();
    }

    @Override
    public void finish(long total) {
        if (!running) {
            return;
        }
        stop();
        // Set after stop, so the cancelled animator can no longer overwrite the final value.
        shown = total;
        listener.onProgressUpdate(shown);
    }

    private void cancel() {
        if (animator != null) {
            // Listeners are removed before cancel, so no further frame from this animator reaches
            // the listener.
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }
}
