/*
 * Applies a fixed background color to a full view's animation player, sets its alpha from the
 * translucent flag, then calls ViewFactory.refresh on that player.
 */
package app.mediaview.fullview;

import android.graphics.Color;

import com.mintegral.msdk.nativex.view.mtgfullview.BaseView;

/**
 * 功能描述: 全屏背景设置线程类
 */
public final class FullViewBackgroundTask implements Runnable {

    public final ViewFactory factory;
    public final BaseView view;
    public final boolean translucent;

    public FullViewBackgroundTask(ViewFactory factory, BaseView view, boolean translucent) {
        this.factory = factory;
        this.view = view;
        this.translucent = translucent;
    }

    @Override
    public void run() {
        int color = Color.parseColor("#ff4c8fdf");
        view.getmAnimationPlayer().setBackgroundColor(color);
        // Drawable alpha runs from 0 to 255, so 255 keeps the color fully opaque and 200 lets it
        // show partly through.
        view.getmAnimationPlayer().getBackground().setAlpha(translucent ? 200 : 255);
        ViewFactory.refresh(view.getmAnimationPlayer());
    }
}
