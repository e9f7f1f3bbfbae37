/*
 * Countdown behind the close button: each tick shows the whole seconds left and pulses the button,
 * and the end turns the button into an X through makeCloseButton. It reads and writes the
 * overlay's secondsLeft and shownSeconds.
 */
package ad.render.video;

import android.os.CountDownTimer;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import java.util.ArrayList;
import java.util.Locale;

public class CloseCountdownTimer extends CountDownTimer {
    public final AdCloseOverlay owner;

    public CloseCountdownTimer(AdCloseOverlay owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        // Reset so that a later countdown draws its seconds again.
        owner.shownSeconds = new ArrayList<Integer>();
        owner.makeCloseButton();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Stops once clearViews has dropped the button.
        if (owner.closeButton == null)
            return;

        // Rounds up, so 2250 ms left shows 3 and 1750 ms shows 2.
        owner.secondsLeft = (int) Math.ceil((float) millisUntilFinished / 1000.0);
        // Ticks come every 250 ms, so each second is drawn and pulsed only on its first tick.
        if (!owner.shownSeconds.contains(owner.secondsLeft)) {
            owner.shownSeconds.add(owner.secondsLeft);
            owner.closeButton.setText(String.format(Locale.getDefault(), Integer.toString(owner.secondsLeft)));
            // Shrinks to 95% about the center over 500 ms; PulseAnimationListener scales it back.
            ScaleAnimation anim = new ScaleAnimation(1f, 0.95f, 1f, 0.95f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(500);
            anim.setAnimationListener(new PulseAnimationListener(this));

            owner.closeButton.startAnimation(anim);
        }
    }
}
