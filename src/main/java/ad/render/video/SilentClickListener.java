package ad.render.video;

import android.view.View;

/**
 * Set on closeContainer by buildViews; makeCloseButton clears it once closing is enabled.
 */
public class SilentClickListener implements View.OnClickListener {
    public final AdCloseOverlay owner;

    // class exists solely to block click to contentview

    public SilentClickListener(AdCloseOverlay owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

    }
}
