/*
 * When the result content's animation ends, asks AdManager to show its native ad in the fragment's
 * container, but only while the fragment still has a host context.
 */
package clean.ui.main.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.ads.callback.AdManager;

/**
 * When the result content has slid in, the app's loaded native ad, if any, goes into its ad slot.
 */
public class EndContentAnimListener extends AnimatorListenerAdapter {

    public final EndResultFragment fragment;

    public EndContentAnimListener(EndResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A null host context means the fragment has left its host, so no ad is placed.
        if (EndResultFragment.getHostContext(fragment) != null) {
            AdManager.showNative(EndResultFragment.getContainer(fragment));
        }
    }
}
