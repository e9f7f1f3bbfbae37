// Stand-in for display.io's com.brandio.ads.DioGenericActivity: the SDK's own activity. With cmd
// "renderAdComponents" it hosts the view of the ad that AdPlacement.show opened it for; with cmd
// "redirect", or when the ad redirects, it shows the click-through page in a web view.
package com.brandio.ads;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import ad.render.AdUnit;
import ads.activity.ActivityExtrasUpdater;
import ads.activity.ActivityFinisher;
import ads.activity.AdSdk;
import ads.activity.AdWebViewClient;
import ads.activity.IntentExtrasLoader;

public class DioGenericActivity extends Activity {
    /** App id and campaign id of a click-through to an app. */
    public String appId;
    public String cpnId;
    /** The page the click-through web view started last. */
    public String startedUrl;
    public AdUnit ad;
    public boolean holdsAdLock;
    public boolean backEnabled = true;
    public ReadyListener readyListener;
    public WebView redirectView;
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        String cmd = getIntent().getStringExtra("cmd");
        if ("renderAdComponents".equals(cmd)) {
            // show() took the SDK's ad lock for this activity.
            holdsAdLock = true;
            try {
                ad = AdSdk.getInstance().getPlacement(getIntent().getStringExtra("placementId"))
                        .getAdUnit(getIntent().getStringExtra("requestId"));
                ad.setClickHandler(new ActivityFinisher(this));
                ad.renderAd(this);
            } catch (Exception e) {
                AdSdk.getInstance().log("failed to render ad: " + e, 2, "com.brandio.ads");
                finish();
            }
        } else if ("redirect".equals(cmd)) {
            handler.post(new IntentExtrasLoader(this));
        } else {
            finish();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (readyListener != null) {
            readyListener.onReady();
            readyListener = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ad != null) {
            ad.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (ad != null) {
            ad.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (ad != null) {
            ad.onDestroy();
        }
        if (holdsAdLock) {
            AdSdk.getInstance().releaseAdLock();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (backEnabled) {
            super.onBackPressed();
        }
    }

    public void setBackEnabled(boolean enabled) {
        backEnabled = enabled;
    }

    /** Heard once, after the activity has resumed with its content. */
    public void setReadyListener(ReadyListener listener) {
        readyListener = listener;
    }

    public int getScreenOrientation() {
        return getResources().getConfiguration().orientation;
    }

    public void redirect(String url) {
        handler.post(new ActivityExtrasUpdater(this, null, null, url));
    }

    public void redirectToApp(String url, String appId, String cpnId) {
        handler.post(new ActivityExtrasUpdater(this, appId, cpnId, url));
    }

    /**
     * Shows the click-through page; without one there is nothing to show and the activity closes.
     */
    public void showClickThrough(String url) {
        if (url == null) {
            finish();
            return;
        }
        if (redirectView == null) {
            FrameLayout root = new FrameLayout(this);
            redirectView = new WebView(this);
            redirectView.getSettings().setJavaScriptEnabled(true);
            ProgressBar progressBar = new ProgressBar(this);
            redirectView.setWebViewClient(new AdWebViewClient(this, progressBar));
            root.addView(redirectView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            setContentView(root);
        }
        redirectView.loadUrl(url);
    }

    public abstract static class ReadyListener {
        public abstract void onReady();
    }
}
