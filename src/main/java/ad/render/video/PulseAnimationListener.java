/*
 * Second half of the countdown pulse. When the shrink started in CloseCountdownTimer.onTick ends,
 * it scales the button back from 95% to full size over 500 ms, so each pulse takes about one
 * second.
 */
package ad.render.video;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class PulseAnimationListener implements Animation.AnimationListener {
    public final CloseCountdownTimer timer;

    public PulseAnimationListener(CloseCountdownTimer timer) {
        this.timer = timer;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ScaleAnimation anim = new ScaleAnimation(0.95f, 1f, 0.95f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(500);

        // Skipped if clearViews has dropped the button in the meantime.
        if (timer.owner.closeButton != null)
            timer.owner.closeButton.startAnimation(anim);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
