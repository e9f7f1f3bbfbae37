/*
 * Plain stand-in for the AppLovin SDK's full-screen ad activity: a placeholder ("Ad") over the
 * whole screen with a close button. Opening it reports adDisplayed, a tap on the ad adClicked,
 * leaving it (close or Back) adHidden.
 */
package com.applovin.adview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AppLovinInterstitialActivity extends Activity {

    /**
     * The interstitial being shown; one full-screen ad is up at a time.
     */
    static AppLovinInterstitialAdDialog showing;

    AppLovinInterstitialAdDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        dialog = showing;
        showing = null;
        if (dialog == null) {
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.parseColor("#263238"));
        TextView adView = new TextView(this);
        adView.setText("Ad");
        adView.setTextColor(Color.WHITE);
        adView.setTextSize(32);
        adView.setGravity(Gravity.CENTER);
        adView.setOnClickListener(v -> {
            if (dialog.clickListener != null) {
                dialog.clickListener.adClicked(dialog.ad);
            }
        });
        root.addView(adView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(v -> finish());
        root.addView(close, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
        setContentView(root);
        if (dialog.displayListener != null) {
            dialog.displayListener.adDisplayed(dialog.ad);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null && isFinishing() && dialog.displayListener != null) {
            dialog.displayListener.adHidden(dialog.ad);
        }
    }
}
