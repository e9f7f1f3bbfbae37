/*
 * Removes a finished toolbar-hiding animation from the fragment's hideAnimators, so the list holds
 * only sets still running.
 */
package app.browser.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Drops the finished toolbar-hiding set from the page's hideAnimators.
 */
public class HideAnimatorListener extends AnimatorListenerAdapter {

    private final BrowserSearchFragment fragment;

    public HideAnimatorListener(BrowserSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // onAnimationEnd also follows a cancel, so cancelled sets leave the list too.
        fragment.hideAnimators.remove(animation);
    }
}
