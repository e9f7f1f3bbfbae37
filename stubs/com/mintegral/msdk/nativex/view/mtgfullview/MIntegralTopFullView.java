/*
 * Plain stand-in for Mintegral's full-screen native view with the media area on top and the ad's
 * icon below it (the icon shows the blurred picture from app.mediaview.fullview.FullViewIconCallback).
 */
package com.mintegral.msdk.nativex.view.mtgfullview;

import android.content.Context;
import android.widget.ImageView;

public class MIntegralTopFullView extends BaseView {

    private final ImageView displayIcon;

    public MIntegralTopFullView(Context context) {
        super(context);
        displayIcon = new ImageView(context);
        addView(displayIcon);
    }

    public ImageView getMintegralFullViewDisplayIcon() {
        return displayIcon;
    }
}
