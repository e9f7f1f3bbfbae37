/*
 * A click listener bound to a video ad whose click handler takes no action.
 */
package ad.render.video;

import android.view.View;

public class EmptyClickListener implements View.OnClickListener
{
    public final VideoAd videoAd;

    public EmptyClickListener(VideoAd videoAd) {
        this.videoAd = videoAd;
    }

    @Override
    public void onClick(View v) { }
}
