/*
 * Plain stand-in for Mintegral's native media view (MTGMediaView): it holds the player view and,
 * when shown full screen, a full view built by app.mediaview.fullview.FullViewFactory and filled
 * by ViewFactory. Its sensor listener (e_2) relays a turn of the device to
 * app.mediaview.listener.MediaViewOrientationTask, which calls back into the statics below.
 */
package com.mintegral.msdk.nativex.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.mintegral.msdk.nativex.view.mtgfullview.BaseView;

import app.mediaview.fullview.FullViewFactory;
import app.mediaview.fullview.ViewFactory;
import app.mediaview.listener.MediaViewOrientationTask;

public class MTGMediaView extends FrameLayout {

    /**
     * The accelerometer listener: a change between portrait and landscape posts the orientation
     * task.
     */
    public static final class e_2 implements SensorEventListener {
        public final MTGMediaView this$0;

        e_2(MTGMediaView outer) {
            this.this$0 = outer;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            boolean portrait = Math.abs(event.values[1]) >= Math.abs(event.values[0]);
            if (portrait != this$0.portrait) {
                this$0.portrait = portrait;
                this$0.takeScreenSize();
                this$0.main.post(new MediaViewOrientationTask(this));
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    public final e_2 sensorListener = new e_2(this);
    final Handler main = new Handler(Looper.getMainLooper());
    final MediaViewPlayerView playerView;
    boolean portrait = true;
    int screenWidth;
    int screenHeight;
    BaseView fullView;

    public MTGMediaView(Context context) {
        super(context);
        playerView = new MediaViewPlayerView(context);
        addView(playerView);
        takeScreenSize();
    }

    public MediaViewPlayerView getPlayerView() {
        return playerView;
    }

    public BaseView getFullView() {
        return fullView;
    }

    /**
     * Shows the ad full screen in a view of the given BaseView.a_2 type.
     */
    public void showFullScreen(int viewType, boolean translucent, String iconUrl) {
        ViewFactory.setContext(getContext());
        ViewFactory.setSize(J(this), M(this));
        fullView = FullViewFactory.getInstance(getContext()).createView(viewType);
        if (fullView != null) {
            new ViewFactory().fill(fullView, translucent, iconUrl);
            addView(fullView);
        }
    }

    /**
     * Screen width in the current orientation.
     */
    public static int J(MTGMediaView view) {
        return view.screenWidth;
    }

    /**
     * Screen height in the current orientation.
     */
    public static int M(MTGMediaView view) {
        return view.screenHeight;
    }

    public static BaseView L(MTGMediaView view) {
        return view.fullView;
    }

    /**
     * Takes the screen size for the current orientation.
     */
    void takeScreenSize() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int shorter = Math.min(metrics.widthPixels, metrics.heightPixels);
        int longer = Math.max(metrics.widthPixels, metrics.heightPixels);
        screenWidth = portrait ? shorter : longer;
        screenHeight = portrait ? longer : shorter;
    }

    /**
     * Sizes the player: 16:9 across the width in portrait, the whole screen in landscape.
     */
    public static void i(MTGMediaView view) {
        int height = view.portrait ? view.screenWidth * 9 / 16 : view.screenHeight;
        view.playerView.setLayoutParams(new FrameLayout.LayoutParams(view.screenWidth, height));
    }

    /**
     * Sizes the full view, if one shows, to the screen.
     */
    public static void e(MTGMediaView view) {
        if (view.fullView != null) {
            view.fullView.setLayoutParams(new FrameLayout.LayoutParams(view.screenWidth, view.screenHeight));
        }
    }

    public static void f(MTGMediaView view) {
        ViewFactory.refresh(view);
    }

    /**
     * The full view, if one shows, stays in front of the player.
     */
    public static void g(MTGMediaView view) {
        if (view.fullView != null) {
            view.fullView.bringToFront();
        }
    }
}
