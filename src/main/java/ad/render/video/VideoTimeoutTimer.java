/*
 * Turns an Android countdown into a one-shot timeout for a video ad. When the time runs out,
 * onFinish asks VideoAd for this ad's timeout listeners and calls each one. Ticks are ignored.
 */
package ad.render.video;

import android.os.CountDownTimer;

/**
 * When the countdown ends, every timeout listener of the video is notified. Ticks do nothing.
 */
public class VideoTimeoutTimer extends CountDownTimer {
    public final VideoAd videoAd;

    public VideoTimeoutTimer(VideoAd videoAd, long millisInFuture, long countDownInterval)
    {
        super(millisInFuture, countDownInterval);
        this.videoAd = videoAd;
    }

    @Override
    public void onFinish() {
        for(VideoAd.TimeoutListener listener: VideoAd.getTimeoutListeners(this.videoAd))
            listener.onTimeout();
    }

    @Override
    public void onTick(long millisUntilFinished) { }
}
