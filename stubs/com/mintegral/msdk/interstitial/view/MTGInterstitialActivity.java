/*
 * Plain stand-in for Mintegral's interstitial activity (MTGInterstitialActivity): it shows a
 * campaign's page in a web view behind a progress bar, with a load timeout. Its page events, timers
 * and clicks run through app.ad.interstitial.tasks.*, which call back into the fields and statics
 * below as the SDK's obfuscated names spell them. A page that asks for its campaign through the JS
 * bridge (getinfo) is an MTG page and shows at once; any other page shows 2 s after it finished.
 */
package com.mintegral.msdk.interstitial.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ad.interstitial.tasks.ActivityHandler;
import app.ad.interstitial.tasks.CloseClickListener;
import app.ad.interstitial.tasks.HideProgressTask;
import app.ad.interstitial.tasks.HideWebViewTask;
import app.ad.interstitial.tasks.LoadTimeoutTask;
import app.ad.interstitial.tasks.ShowWebViewTask;
import app.ad.interstitial.tasks.ViewExposureTask;
import app.ad.interstitial.tasks.VolumeChangeListener;
import app.ad.interstitial.tasks.WaitJsInvokeTask;
import app.ad.interstitial.tasks.WebViewListener;
import sdk.lib.core.common.entity.Campaign;
import sdk.lib.core.web.tracking.VolumeMonitor;

public class MTGInterstitialActivity extends Activity {

    /**
     * Page events for the SDK: a() = the ad page has loaded, a(error) = it failed to load.
     */
    public interface ShowListener {
        void a();

        void a(String error);
    }

    public static final String EXTRA_UNIT_ID = "unitId";
    public static final String EXTRA_CAMPAIGN = "campaign";
    public static final long LOAD_TIMEOUT_MS = 8000;

    /**
     * The listener of the next activity; the SDK sets it before starting it.
     */
    public static ShowListener showListener;

    public View f;
    public boolean j;
    public String c_4;
    public Runnable p;
    public Runnable q;

    InterstitialWebView webView;
    TextView closeButton;
    Campaign campaign;
    ShowListener listener;
    Handler handler;
    VolumeMonitor volumeMonitor;
    boolean failed;
    boolean timedOut;
    boolean shown;
    boolean pageLoaded;
    int pageState;
    String pageMessage;

    public static Intent newIntent(Context context, String unitId, Campaign campaign) {
        return new Intent(context, MTGInterstitialActivity.class)
                .putExtra(EXTRA_UNIT_ID, unitId)
                .putExtra(EXTRA_CAMPAIGN, campaign.toJson());
    }

    /**
     * The bridge that the ad page's JS calls.
     */
    public final class JsBridge {
        @JavascriptInterface
        public String getinfo() {
            j = true;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l(MTGInterstitialActivity.this);
                    e();
                    h();
                }
            });
            return campaign.toJson();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c_4 = getIntent().getStringExtra(EXTRA_UNIT_ID);
        campaign = Campaign.fromJson(getIntent().getStringExtra(EXTRA_CAMPAIGN));
        listener = showListener;
        FrameLayout root = new FrameLayout(this);
        webView = new InterstitialWebView(this);
        webView.setVisibility(View.INVISIBLE);
        root.addView(webView);
        f = new ProgressBar(this);
        root.addView(f);
        closeButton = new TextView(this);
        closeButton.setText("Close");
        closeButton.setVisibility(View.GONE);
        root.addView(closeButton);
        setContentView(root);
        handler = new ActivityHandler(this);
        p = new LoadTimeoutTask(this);
        q = new WaitJsInvokeTask(this);
        webView.addJavascriptInterface(new JsBridge(), "mtg");
        webView.setWebViewListener(new WebViewListener(this));
        handler.postDelayed(p, LOAD_TIMEOUT_MS);
        if (campaign.getHtml() != null) {
            webView.loadDataWithBaseURL(null, campaign.getHtml(), "text/html", "utf-8", null);
        } else {
            webView.loadUrl(campaign.getUrl());
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(p);
        handler.removeCallbacks(q);
        if (volumeMonitor != null) {
            volumeMonitor.unregister();
        }
        super.onDestroy();
    }

    public InterstitialWebView getWebView() {
        return webView;
    }

    public View getCloseButton() {
        return closeButton;
    }

    public int getPageState() {
        return pageState;
    }

    /**
     * Hides the progress bar.
     */
    public void e() {
        handler.post(new HideProgressTask(this));
    }

    /**
     * Shows the page.
     */
    public void h() {
        handler.post(new ShowWebViewTask(this));
    }

    /**
     * The page failed: it is hidden and the load timeout is off.
     */
    public static void a(MTGInterstitialActivity activity) {
        activity.failed = true;
        activity.handler.removeCallbacks(activity.p);
        activity.handler.post(new HideWebViewTask(activity));
    }

    /**
     * Page load state for the report: 1 loaded, 3 failed (with the error).
     */
    public static void a(MTGInterstitialActivity activity, int state, String message) {
        activity.pageState = state;
        activity.pageMessage = message;
    }

    public static ShowListener b(MTGInterstitialActivity activity) {
        return activity.listener;
    }

    public static boolean c(MTGInterstitialActivity activity) {
        return activity.failed;
    }

    public static Handler d(MTGInterstitialActivity activity) {
        return activity.handler;
    }

    public static void e(MTGInterstitialActivity activity) {
        activity.pageLoaded = true;
    }

    public static boolean f(MTGInterstitialActivity activity) {
        return activity.shown;
    }

    public static void g(MTGInterstitialActivity activity) {
        activity.timedOut = true;
    }

    public static InterstitialWebView h(MTGInterstitialActivity activity) {
        return activity.webView;
    }

    public static Campaign i(MTGInterstitialActivity activity) {
        return activity.campaign;
    }

    /**
     * MRAID pages hear of volume changes.
     */
    public static void j(MTGInterstitialActivity activity) {
        if (activity.volumeMonitor == null) {
            activity.volumeMonitor = VolumeMonitor.register(activity, new VolumeChangeListener(activity));
        }
    }

    public static boolean k(MTGInterstitialActivity activity) {
        return activity.timedOut;
    }

    /**
     * The page shows: the load timeout is off.
     */
    public static void l(MTGInterstitialActivity activity) {
        activity.shown = true;
        activity.handler.removeCallbacks(activity.p);
    }

    /**
     * MRAID pages learn their position.
     */
    public static void m(MTGInterstitialActivity activity) {
        activity.handler.post(new ViewExposureTask(activity));
    }

    /**
     * The close button shows.
     */
    public static void n(MTGInterstitialActivity activity) {
        activity.closeButton.setVisibility(View.VISIBLE);
        activity.closeButton.setOnClickListener(new CloseClickListener(activity));
    }
}
