/*
 * Holds one ring and removes only that ring from its view's list, then redraws so the ring is gone
 * from the next frame.
 */
package app.wave;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import applock.apps.privacy.secruity.cleaner.free.customview.WaveView;

/**
 * Takes a ring off its WaveView once its animation ends, run out or cancelled.
 */
public class WaveRemoveListener extends AnimatorListenerAdapter {

    public final WaveView.Wave wave;

    public WaveRemoveListener(WaveView.Wave wave) {
        this.wave = wave;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        WaveView view = wave.getView();
        // Posted, because setWaveStart(false) cancels the rings while it walks the list.
        view.post(() -> {
            // If the ring is already gone from the list, remove does nothing, so a second end does
            // no harm.
            view.waves.remove(wave);
            view.invalidate();
        });
    }
}
