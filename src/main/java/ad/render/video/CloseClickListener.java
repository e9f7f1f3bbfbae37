/*
 * Click handler put on the X after the countdown: it clears the overlay's views first, then tells
 * the overlay's click listener the ad was closed.
 */
package ad.render.video;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {

    public final AdCloseOverlay owner;

    public CloseClickListener(AdCloseOverlay owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.clearViews();

        if (owner.clickListener != null)
            owner.clickListener.onCloseClick();
    }
}
