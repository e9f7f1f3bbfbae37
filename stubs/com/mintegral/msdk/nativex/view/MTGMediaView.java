/*
 * Plain stand-in for Mintegral's native media view (MTGMediaView): it holds the player view and,
 * when shown full screen, a full view built by app.mediaview.fullview.FullViewFactory and filled
 * by ViewFactory. Its sensor listener (OrientationListener) relays a turn of the device to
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
    public static final class OrientationListener implements SensorEventListener {
        public final MTGMediaView mediaView;

        OrientationListener(MTGMediaView mediaView) {
            this.mediaView = mediaView;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            boolean portrait = Math.abs(event.values[1]) >= Math.abs(event.values[0]);
            if (portrait != mediaView.portrait) {
                mediaView.portrait = portrait;
                mediaView.takeScreenSize();
                mediaView.main.post(new MediaViewOrientationTask(this));
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    public final OrientationListener sensorListener =
            new OrientationListener(this);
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
     * Shows the ad full screen in a view of the given BaseView.Style.
     */
    public void showFullScreen(int viewType, boolean translucent, String iconUrl) {
        ViewFactory.setContext(getContext());
        ViewFactory.setSize(getScreenWidth(this), getScreenHeight(this));
        fullView = FullViewFactory.getInstance(getContext()).createView(viewType);
        if (fullView != null) {
            new ViewFactory().fill(fullView, translucent, iconUrl);
            addView(fullView);
        }
    }

    /**
     * Screen width in the current orientation.
     */
    public static int getScreenWidth(MTGMediaView view) {
        return view.screenWidth;
    }

    /**
     * Screen height in the current orientation.
     */
    public static int getScreenHeight(MTGMediaView view) {
        return view.screenHeight;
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
    public static void sizePlayerView(MTGMediaView view) {
        int height = view.portrait ? view.screenWidth * 9 / 16 : view.screenHeight;
        view.playerView.setLayoutParams(new FrameLayout.LayoutParams(view.screenWidth, height));
    }

    /**
     * Sizes the full view, if one shows, to the screen.
     */
    public static void sizeFullView(MTGMediaView view) {
        if (view.fullView != null) {
            view.fullView.setLayoutParams(new FrameLayout.LayoutParams(view.screenWidth, view.screenHeight));
        }
    }

    public static void refresh(MTGMediaView view) {
        ViewFactory.refresh(view);
    }

    /**
     * The full view, if one shows, stays in front of the player.
     */
    public static void bringFullViewToFront(MTGMediaView view) {
        if (view.fullView != null) {
            view.fullView.bringToFront();
        }
    }
}
