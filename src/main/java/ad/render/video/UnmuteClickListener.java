/*
 * An unmute button handler that reports an unmute event, turns the ad's sound on, then refreshes
 * the sound button to match.
 */
package ad.render.video;

import android.view.View;

public class UnmuteClickListener implements View.OnClickListener
{
    public final VideoAd videoAd;

    public UnmuteClickListener(VideoAd videoAd) {
        this.videoAd = videoAd;
    }

    @Override
    public void onClick(View v) {
        VideoAd.triggerEvent(videoAd, "unmute");
        videoAd.setSoundEnabled(true);
        VideoAd.updateSoundButton(videoAd);
    }
}
