/*
 * Listens to one progress bar animation run toward a target value and cleans up after it. When it
 * ends, the animator always leaves the fragment's animators list; the bar disappears only if this
 * run reached 100 without being cancelled.
 */
package app.browser.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.briveto.base.widget.HorizontalProgress;

/**
 * Hides the progress bar once it has run to 100. A run cancelled by a newer one leaves the bar as
 * it is.
 */
public class ProgressAnimatorListener extends AnimatorListenerAdapter {

    private final BrowserSearchFragment fragment;
    private final int progress;
    private final HorizontalProgress progressBar;
    /**
     * Set by onAnimationCancel, which the animation framework calls before onAnimationEnd.
     */
    private boolean cancelled;

    public ProgressAnimatorListener(BrowserSearchFragment fragment, int progress, HorizontalProgress progressBar) {
        this.fragment = fragment;
        this.progress = progress;
        this.progressBar = progressBar;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.animators.remove(animation);
        // Example: a run to 60 ends and the bar stays; a cancelled run to 100 leaves it shown;
        // only an uncancelled run to 100 hides it, and a null bar is skipped.
        if (!cancelled && progress >= 100 && progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
