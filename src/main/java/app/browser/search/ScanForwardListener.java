/*
 * Mirrors ScanBackwardListener: when the forward sweep ends the backward set starts, so the two
 * keep the scan line moving back and forth.
 */
package app.browser.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * After a sweep to the right, sweeps back while the page's scan is still pending.
 */
public class ScanForwardListener extends AnimatorListenerAdapter {

    private final BrowserSearchFragment fragment;

    public ScanForwardListener(BrowserSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Detaching the fragment or moving scanState off 0 ends the loop here; isStarted avoids
        // restarting a running set.
        if (fragment.isAdded() && fragment.scanState == 0 && !fragment.scanBackwardSet.isStarted()) {
            fragment.scanBackwardSet.start();
        }
    }
}
