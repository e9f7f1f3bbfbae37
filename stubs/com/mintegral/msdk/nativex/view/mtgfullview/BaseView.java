/*
 * Plain stand-in for the base of Mintegral's full-screen native views (MIntegralFullView,
 * MIntegralTopFullView): a layout with the media area ("animation player") that
 * app.mediaview.fullview.FullViewBackgroundTask colours.
 */
package com.mintegral.msdk.nativex.view.mtgfullview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class BaseView extends RelativeLayout {

    /**
     * The view types that app.mediaview.fullview.FullViewFactory builds.
     */
    public static final class Style {
        public static final int TOP_FULL_SCREEN = 1;
        public static final int FULL_SCREEN = 2;

        private Style() {
        }
    }

    protected final RelativeLayout mAnimationPlayer;
    private int style;

    public BaseView(Context context) {
        super(context);
        mAnimationPlayer = new RelativeLayout(context);
        addView(mAnimationPlayer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public RelativeLayout getmAnimationPlayer() {
        return mAnimationPlayer;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getStyle() {
        return style;
    }

    /**
     * Lays the media area out for a screen of the given height (after a turn of the device).
     */
    public void setAnimationPlayerHeight(int screenHeight) {
        ViewGroup.LayoutParams params = mAnimationPlayer.getLayoutParams();
        params.height = screenHeight;
        mAnimationPlayer.setLayoutParams(params);
    }
}
