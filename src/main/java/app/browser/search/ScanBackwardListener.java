/*
 * Closes one half of the scan sweep loop: when the backward sweep ends it starts the forward set,
 * and ScanForwardListener does the reverse. The loop stops once the fragment is detached or
 * scanState leaves 0.
 */
package app.browser.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * After a sweep back to the left, sweeps right again while the page's scan is still pending.
 */
public class ScanBackwardListener extends AnimatorListenerAdapter {

    private final BrowserSearchFragment fragment;

    public ScanBackwardListener(BrowserSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The isStarted check keeps a forward set that is already running from being restarted.
        if (fragment.isAdded() && fragment.scanState == 0 && !fragment.scanForwardSet.isStarted()) {
            fragment.scanForwardSet.start();
        }
    }
}
