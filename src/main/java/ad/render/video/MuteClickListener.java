/*
 * A mute button handler that reports a mute event, turns the ad's sound off, then refreshes the
 * sound button to match.
 */
package ad.render.video;

import android.view.View;

public class MuteClickListener implements View.OnClickListener
{
    public final VideoAd videoAd;

    public MuteClickListener(VideoAd videoAd) {
        this.videoAd = videoAd;
    }

    @Override
    public void onClick(View v) {
        VideoAd.triggerEvent(videoAd, "mute");
        videoAd.setSoundEnabled(false);
        VideoAd.updateSoundButton(videoAd);
    }
}
