/*
 * Shows an ad view built elsewhere in a full-screen activity. start parks the view and callback in
 * statics and launches the activity. onCreate takes and clears them, then reports onShown once the
 * view is on screen. onDestroy reports onClosed when the screen is really leaving. Only one
 * pending ad can wait at a time, so a second start before onCreate replaces the first.
 */
package com.briveto.admodule.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;

import applock.apps.privacy.secruity.cleaner.free.R;

/**
 * Full-screen host of a native interstitial: the ad's bound view fills the screen, with a close
 * button over it. Leaving the screen (close or Back) closes the ad.
 */
public class NativeInterAdActivity extends Activity {

    /**
     * The ad view and callback handed over by start; a view can't travel in an intent.
     */
    static View pendingView;
    static ShowCallback pendingCallback;

    /**
     * Taken from pendingView in onCreate; null means nothing was shown, and then onClosed is never
     * called.
     */
    View adView;
    ShowCallback callback;

    public interface ShowCallback {
        void onShown();

        void onClosed();
    }

    public static void start(Context context, View adView, ShowCallback callback) {
        pendingView = adView;
        pendingCallback = callback;
        Intent intent = new Intent(context, NativeInterAdActivity.class);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        adView = pendingView;
        callback = pendingCallback;
        // Cleared at once so the statics don't keep the view and its context alive; an onCreate
        // that finds no pending view finishes straight away.
        pendingView = null;
        pendingCallback = null;
        if (adView == null) {
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.WHITE);
        // A view that still has a parent can't be added to another one; addView would throw
        // IllegalStateException.
        ViewParent parent = adView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(adView);
        }
        root.addView(adView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Button close = new Button(this);
        close.setId(R.id.native_inter_close);
        close.setText(R.string.native_inter_close);
        // Finishing leads to onDestroy, where onClosed is reported.
        close.setOnClickListener(v -> finish());
        // Added after the ad view, so it is drawn on top of the ad in the top end corner.
        root.addView(close, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
        setContentView(root);
        if (callback != null) {
            callback.onShown();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing separates a real close, by the button or Back, from a destroy the system
        // performs for other reasons.
        if (adView != null && isFinishing() && callback != null) {
            callback.onClosed();
        }
    }
}
