/*
 * A countdown that settles whether an ad has loaded: each tick marks it loaded and stops once it
 * has loaded. At the end, it marks the ad loaded or reports a failure.
 */
package ads.listeners;

import android.os.CountDownTimer;
import android.util.Log;

public class LoadTimeoutTimer extends CountDownTimer
{
    public final MraidAd presenter;

    public LoadTimeoutTimer(MraidAd presenter, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.presenter = presenter;
    }

    @Override
    public void onFinish()
    {
        if (MraidAd.canShow(this.presenter))
            this.presenter.markLoaded();
        else {
            Log.d("com.brandio.ads.ads", "Ad failed to load by timeout. Fallback metric applied.");
            // An expanded ad is never reported as a load failure.
            if (!this.presenter.isExpanded)
                this.presenter.onLoadFailed();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Cancelling stops later ticks and onFinish, but the loaded check below still runs on this
        // tick.
        if (this.presenter.isExpanded)
            this.cancel();

        if (MraidAd.hasLoaded(this.presenter))
        {
            this.presenter.markLoaded();
            this.cancel();
        }
    }

}
