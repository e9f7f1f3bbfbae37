package ad.render.video;

import android.view.View;

/**
 * Set on the close button by buildViews; makeCloseButton replaces it with CloseClickListener.
 */
public class IdleClickListener implements View.OnClickListener {
    public final AdCloseOverlay owner;

    // swallows clicks on the close button while the countdown is still running

    public IdleClickListener(AdCloseOverlay owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

    }
}
