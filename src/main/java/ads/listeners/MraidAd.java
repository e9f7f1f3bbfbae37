/*
 * Shows an HTML ad creative in a web view inside a full-screen close overlay. It also serves the
 * MRAID host calls the page makes, answering queries as JSON strings and pushing events back with
 * callMraidEvent. prepare builds the web view, its container and the overlay, loads the markup and
 * starts either a page-ready listener or a load timeout. attachToLayout later reattaches the view
 * and calls makeReady, which shows the overlay, reports the viewable, default and ready events,
 * and may schedule an auto close. close cancels that task and finishes the activity. Subclasses
 * supply setupContent; state, isViewable and orientationProperties are shared between the bridge
 * getters and setters.
 */
package ads.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import ads.activity.AdSdk;
import ad.render.AdUnit;
import ad.render.video.AdCloseOverlay;
import ad.render.video.MraidBridge;
import ad.render.video.VideoAd;

import com.brandio.ads.ads.components.CustomWebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract: subclasses supply setupContent, which makeReady runs before the overlay is displayed.
 */
public abstract class MraidAd extends AdUnit implements MraidBridge.Host  {

    public CustomWebView webView;
    public FrameLayout container;
    /**
     * prepare builds this overlay, and teardown sets it to null. attachToLayout rebuilds it from
     * contextRef when it finds it null.
     */
    public AdCloseOverlay viewController;

    /**
     * Set by prepare and updated key by key in setOrientationProperties. Before prepare it is
     * null, so getOrientationProperties returns null.
     */
    public JSONObject orientationProperties;

    public boolean isViewable;
    /**
     * "loading" from prepare and "default" from makeReady. setState also pushes each new value to
     * the page as a stateChange event.
     */
    public String state;
    public boolean isExpanded;
    public boolean isReady;
    /**
     * True once makeReady has had to switch JavaScript on and reload the page.
     */
    public boolean jsReloaded;
    public ResizeTimeout autoCloseTask;

    /**
     * Taken from adLoadTimeoutMS, which defaults to 0 when absent. Zero selects the page-ready
     * listener; any other value, negative included, selects LoadTimeoutTimer.
     */
    public int loadTimeoutMs;

    public MraidAd(String placementId, JSONObject params, JSONObject cachedContext) {
        super(placementId, params, cachedContext);
        loadTimeoutMs = params.optInt("adLoadTimeoutMS", 0);
        if (loadTimeoutMs > 0) {
            Log.d("com.brandio.ads.ads", "adLoaded Timeout detected " + loadTimeoutMs + " ms");
        }
    }

    @Override
    public void prepare() {
        // Clears the flags so that a prepared ad starts out unloaded, unexpanded and not ready.
        loaded = false;
        isExpanded = false;
        isReady = false;

        // The views are built on the application context taken from AdSdk, not on contextRef.
        final Context context = AdSdk.getInstance().getContext().getApplicationContext();
        viewController = new AdCloseOverlay(context);

        try {
            webView = new CustomWebView(context);
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setPadding(0, 0, 0, 0);
            container = new FrameLayout(context);

            // The web view fills its container without margins
            FrameLayout.LayoutParams containerLParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                containerLParams.setMargins(0, 0, 0, 0);
            }

            webView.setLayoutParams(containerLParams);
            container.addView(webView);
            // The container takes the ad's getWidth by getHeight size, while the web view fills
            // it.
            FrameLayout.LayoutParams cLParams = new FrameLayout.LayoutParams(getWidth(), getHeight());
            container.setLayoutParams(cLParams);
            viewController.setContentView(container);


            // Only one path is armed. The zero path sets no timer, and the timer path sets no
            // page-ready listener on the web view.
            if (loadTimeoutMs == 0) {
                webView.setOnPageReadyListener(new PageReadyListener(this));
            } else {
                Log.d("com.brandio.ads.ads", "Waiting for ad response... Start countdown timer " + loadTimeoutMs + " ms.");
                LoadTimeoutTimer cdt = new LoadTimeoutTimer(this, loadTimeoutMs, 100L);
                cdt.start();
            }

            // When the data has no markup, a bare "<html/>" page is loaded.
            String html = this.data.optString("markup", "<html/>");
            webView.getSettings().setDefaultTextEncodingName("utf-8");
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
            webView.getSettings().setLoadWithOverviewMode(true);
            state = "loading";
            // These defaults are reported by getOrientationProperties until the creative calls
            // setOrientationProperties.
            orientationProperties = new JSONObject();
            try {
                orientationProperties.put("allowOrientationChange", true);
                orientationProperties.put("forceOrientation", "none");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The host is attached before loadMarkup, so it is already in place when the page
            // starts.
            webView.setHost(this);
            webView.loadMarkup(html);

            // Sends the imp URL with "&metric=adLoad" appended, or nothing when imp is empty.
            fireMetricBeacon("adLoad");

            // This is created last. Any exception above skips the rest, so after a failed prepare
            // this field and the later settings can stay unset.
            autoCloseTask = new ResizeTimeout();

        } catch (Exception e) {
            // Everything after the failing step is skipped, and the components are initialised as
            // on a failed load.
            e.printStackTrace();
            // The components hear it as a failed load.
            for (AdComponent component : components) {
                component.init();
            }
        }
    }

    /**
     * makeReady posts this on the web view after the auto-close delay, and close removes it.
     * Running it closes the ad the same way the close button does.
     */
    private class ResizeTimeout implements Runnable {
        @Override
        public void run() {
            close();
        }
    }

    /**
     * Fetches each URL in impExtra in turn. When the key is missing, getJSONArray throws and the
     * error is only logged. When an element is not a string, the cast throws at that element, but
     * the URLs before it have already been requested.
     */
    public final void fireImpressionBeacons() {
        JSONArray beacons;
        try {
            beacons = (JSONArray) this.data.getJSONArray("impExtra");
            if (beacons.length() > 0) {
                for (int i = 0; i < beacons.length(); i++) {
                    String url = (String) beacons.get(i);
                    fetchUrlInBackground(url);
                    Log.d("com.brandio.ads.ads", "Calling Extra impression beacon: " + url);
                }
            }
        } catch (Exception e) {
            Log.e("com.brandio.ads.ads", "Failed to get impression beacons  " + e);
        }
    }

    /**
     * Three cases, each ending in makeReady. With no overlay, as after teardown, a new one is
     * built on contextRef and the view attached. An overlay with content is reused as is. An empty
     * overlay only gets the view attached.
     */
    public final void attachToLayout() {
        if (this.viewController == null) {
            this.viewController = new AdCloseOverlay(contextRef.get());

            attachWebView();
            makeReady();

        } else if (this.viewController.getContentView() != null) {
            makeReady();

        } else {
            attachWebView();
            makeReady();
        }

    }
    /**
     * A detached web view gets a new FrameLayout sized getWidth x getHeight. An attached one
     * keeps its parent, which is expected to be a FrameLayout as built in prepare.
     */
    public final void attachWebView() {
        if (webView.getParent() == null) {
            FrameLayout newContainer = new FrameLayout(contextRef.get().getApplicationContext());
            newContainer.addView(webView);
            FrameLayout.LayoutParams cLParams = new FrameLayout.LayoutParams(getWidth(), getHeight());
            newContainer.setLayoutParams(cLParams);
            this.viewController.setContentView(newContainer);
        } else {
            // The cast throws if the web view's parent is not a FrameLayout.
            this.viewController.setContentView((FrameLayout)webView.getParent());
        }
    }

    public void fireClickTracking() {
        // optString gives "" when clickTracking is absent, so nothing is fetched.
        String url = this.data.optString("clickTracking");
        if (url.length() > 0) {
            AdUnit.fetchUrlInBackground(url);
        }
    }

    /**
     * Order matters: setupContent runs, then the overlay is displayed, then JavaScript is ensured,
     * and only then does the page hear viewableChange, stateChange("default") and ready.
     */
    public final void makeReady() {
        setupContent();
        webView.setBackgroundColor(Color.BLACK);
        this.viewController.display();

        // JavaScript can be off here, as after teardown disables it. Turning it back on needs a
        // reload, which jsReloaded records.
        if (!webView.getSettings().getJavaScriptEnabled()) {
            webView.getSettings().setJavaScriptEnabled(true);
            this.jsReloaded = true;
            webView.reload();
        }

        setViewable(true);
        setState("default");
        callMraidEvent("ready", new JSONArray());

        int countdown = data.optInt("xButtonCountdown", 5);
        int xButtonAfter = data.optInt("xButtonAfter", 0);

        // Both values are in seconds. The defaults of 5 and 0 give 5 * 1000 + 0 = 5000 ms before
        // the close button.
        int xButtonTime = countdown * 1000 + xButtonAfter * 1000;

        // Auto close never fires before the close button is available
        int autoClose = data.optInt("autoClose", 0) * 1000;
        if (autoClose > 0) {
            // Example: with autoClose 3 and the defaults, 3000 <= 5000, so the delay becomes 6000
            // ms. autoClose 10 keeps 10000 ms, and 0 or less schedules nothing.
            if (autoClose <= xButtonTime) {
                autoClose = xButtonTime + 1000;
            }

            webView.postDelayed(autoCloseTask, autoClose);
        }
    }

    public abstract void setupContent();

    /**
     * Turns off the web view's JavaScript and empties and drops the overlay, but keeps webView
     * itself. A later attachToLayout builds a new overlay and makeReady re-enables JavaScript.
     */
    public void teardown() {
        if (this.webView != null) {
            this.webView.getSettings().setJavaScriptEnabled(false);
        }

        if (this.viewController != null && this.viewController.getContentView() != null) {
            this.viewController.clearViews();
        }
        this.viewController = null;

    }

    @Override
    public String getPlacementType() {
        // Every ad of this class reports itself as an interstitial, whatever its size.
        return "interstitial";
    }

    @Override
    public Context getContext() {
        return contextRef.get();
    }

    @Override
    public String getCurrentPosition() {
        // Gives the content view's left, top, width and height, converted by pxToDp. Without an
        // overlay or content view the result is "{}".
        JSONObject position = new JSONObject();

        try {
            if (this.viewController != null && this.viewController.getContentView() != null) {
                int x = this.viewController.pxToDp(this.viewController.getContentView().getLeft());
                int y = this.viewController.pxToDp(this.viewController.getContentView().getTop());
                position.put("x", x);
                position.put("y", y);

                int width = this.viewController.pxToDp(this.viewController.getContentView().getWidth());
                int height= this.viewController.pxToDp(this.viewController.getContentView().getHeight());
                position.put("width", width);
                position.put("height", height);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return position.toString();
    }

    @Override
    public String getOrientationProperties() {
        if (this.orientationProperties != null) {
            return this.orientationProperties.toString();
        } else {
            return null;
        }
    }

    @Override
    public String getScreenSize() {
        // Gives the device screen size from deviceInfo, converted with the overlay's pxToDp.
        // Without an overlay the result is "{}".
        JSONObject screenSize = new JSONObject();

        if (this.viewController != null) {
            int width = this.viewController.pxToDp(AdSdk.getInstance().deviceInfo.getScreenWidth());
            int height = this.viewController.pxToDp(AdSdk.getInstance().deviceInfo.getScreenHeight());

            try {
                screenSize.put("width", width);
                screenSize.put("height", height);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return screenSize.toString();
    }


    @Override
    public void onAdLoaded() {
        // A load reported while isExpanded is true leaves loaded unchanged.
        if (!this.isExpanded) {
            Log.d("com.brandio.ads.ads", "Mraid Ad call method adLoaded ");
            loaded = true;
        }
    }

    @Override
    public boolean isReady() {
        return isReady;
    }

    @Override
    public String getCurrentAppOrientation() {
        JSONObject orientation = new JSONObject();
        String ori = null;
        boolean isLocked = false;

        // Any value other than portrait or landscape leaves ori null. org.json's put with a null
        // value removes the key, so the output then has only "locked".
        switch (this.activity.getScreenOrientation()) {
            case Configuration.ORIENTATION_PORTRAIT:
                ori = "portrait";
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                ori = "landscape";
                break;
        }

        // Any requested orientation other than unspecified or sensor counts as locked, including
        // the NOSENSOR and SENSOR_* values set by setOrientationProperties.
        if (this.activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED && this.activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
            isLocked = true;
        }

        try {
            orientation.put("orientation", ori);
            orientation.put("locked", isLocked);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return orientation.toString();
    }

    @Override
    public boolean canResize() {
        return this.isExpanded;
    }

    @Override
    public void trackImpression() {
        // Requests the main imp URL first, then every impExtra URL through fireImpressionBeacons.
        String url = this.data.optString("imp");
        if (url.length() > 0) {
            fetchUrlInBackground(url);
            Log.d("com.brandio.ads.ads", "calling impression beacon: " + url);
        }

        fireImpressionBeacons();

    }

    @Override
    public void setVisible(boolean visible) {

        this.isExpanded = visible;
    }

    @Override
    public void setResizable(boolean resizable) {
        this.isReady = resizable;
    }

    /**
     * Reapplies the text and window settings from prepare and routes external clicks to
     * PageLoadListener. The ad is attached only if it has already loaded.
     */
    public void configureWebView(Context mContext) {
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setExternalUrlClickListener(new PageLoadListener(this));
        if (this.loaded) attachToLayout();

        // Scale the content so the ad height fits the screen height
        int screenHeight = AdSdk.getInstance().deviceInfo.getScreenHeight();

        double width = new Double(screenHeight);
        double height = new Double(getHeight());

        Double scale = width/height;

        // Example: screen height 1920 and ad height 480 give 1920 / 480 = 4.0, so the scale is
        // 400. An ad height of 0 gives Infinity, which Math.round and the int cast turn into -1,
        // so no initial scale is set.
        int scaleInt = (int)Math.round(scale * 100);

        if (scaleInt >= 0) {
            webView.setInitialScale(scaleInt);
        }

        Log.e("com.brandio.ads.ads", "Scale =  " + scaleInt);
    }

    @Override
    public String getState() {
        return this.state;
    }

    @Override
    public String getMaxSize() {
        // Uses the overlay's whole view rather than its content view. The result is "{}" when the
        // overlay or its view is missing.
        int maxWidth = 0;
        int maxHeight = 0;
        JSONObject maxSize = new JSONObject();

        try {
            if (this.viewController != null && this.viewController.getView() != null) {
                maxWidth = this.viewController.pxToDp(this.viewController.getView().getWidth());
                maxHeight = this.viewController.pxToDp(this.viewController.getView().getHeight());
                maxSize.put("width", maxWidth);
                maxSize.put("height", maxHeight);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return maxSize.toString();
    }

    @Override
    public String getDefaultPosition() {
        // Reads the same overlay view as getMaxSize, adding its left and top, so the default
        // position covers the whole overlay.
        JSONObject defaultPosition = new JSONObject();

        try {
            if (this.viewController != null && this.viewController.getView() != null) {
                int x = this.viewController.pxToDp(this.viewController.getView().getLeft());
                int y = this.viewController.pxToDp(this.viewController.getView().getTop());
                defaultPosition.put("x", x);
                defaultPosition.put("y", y);

                int width = this.viewController.pxToDp(this.viewController.getView().getWidth());
                int height= this.viewController.pxToDp(this.viewController.getView().getHeight());
                defaultPosition.put("width", width);
                defaultPosition.put("height", height);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return defaultPosition.toString();
    }

    public void fireMetricBeacon(String name) {
        String impUrl = this.data.optString("imp");

        if (impUrl.length() > 0) {
            // Example: an imp URL U with name "adLoad" gives U&metric=adLoad.
            String metricUrl = new StringBuilder(impUrl).append("&metric=").append(name).toString();
            Log.d("com.brandio.ads.ads", "calling " + name + " metric beacon on " + metricUrl);
            AdUnit.fetchUrlInBackground(metricUrl);
        }
    }

    @Override
    public String getExpandProperties() {
        // Reports the overlay view's size, and always useCustomClose false and isModal true. The
        // result is "{}" when there is no overlay view.
        JSONObject expProps = new JSONObject();
        try {
            if (this.viewController != null && this.viewController.getView() != null) {
                int width = this.viewController.pxToDp(this.viewController.getView().getWidth());
                int height = this.viewController.pxToDp(this.viewController.getView().getHeight());
                expProps.put("width", width);
                expProps.put("height", height);
                expProps.put("useCustomClose", false);
                expProps.put("isModal", true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return expProps.toString();
    }

    @Override
    public void playVideo(final Uri videoUri) {
        // Needs a live overlay whose view is a ViewGroup, because it is used and cast without
        // checks. An earlier player view tagged "videoPlayer" is removed, so only one player is
        // stacked at a time.
        if(this.viewController.getView().findViewWithTag("videoPlayer") != null) {
            ((ViewGroup)this.viewController.getView()).removeView(this.viewController.getView().findViewWithTag("videoPlayer"));
        }

        VideoAd player = new VideoAd();
        player.setCloseListener(new CloseHandler(this));
        player.setEndCardListener(new EndCardHandler(this, player));
        player.setErrorListener(new ErrorHandler(this, player));
        player.setSkipListener(new SkipHandler(this, player));
        // The player is given a timer, skipping after 1, sound control and continuous play.
        player.setFlag("showTimer", true);
        player.setFlag("skippable", true);
        player.setInt("skipAfter", 1);
        player.setFlag("soundControl", true);
        player.setFlag("continuous", true);
        player.init(contextRef.get());
        player.getView().setTag("videoPlayer");
        player.getView().setBackgroundColor(Color.BLACK);

        ColorDrawable placeholder = new ColorDrawable(Color.BLACK);
        player.setPlaceholder(placeholder);

        player.setSource(videoUri, 0.0);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        ((ViewGroup) this.viewController.getView()).addView(player.getView(), lp);
        this.viewController.getContentView().setVisibility(View.INVISIBLE);
        if (this.viewController.getCloseContainer() != null) {
            this.viewController.getCloseContainer().setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public WebView getWebView() {
        return this.webView;
    }

    @Override
    public boolean isViewable() {
        return this.isViewable;
    }

    @Override
    public void openUrl(Uri url) {
        // Counts as a click: the listener is told, click tracking is fired, and only then is the
        // URL opened.
        if (listener != null) {
            listener.onAdClicked(this);
        }
        this.fireClickTracking();

        Intent intent = new Intent(Intent.ACTION_VIEW, url);
        // NEW_TASK lets the activity start from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AdSdk.getInstance().getContext().startActivity(intent);
    }

    @Override
    public void refresh() {
        // Defines window.MRAID_ENV in the page with the version, sdk and sdkVersion fields. API 19
        // and later use evaluateJavascript with ScriptResultCallback; older devices load a
        // javascript: URL, which returns no result.
        JSONObject mraidEnvConfig = new JSONObject();
        String script = "";
        try {
            mraidEnvConfig.put("version", "3.0");
            mraidEnvConfig.put("sdk", "com.brandio SDK");
            mraidEnvConfig.put("sdkVersion", "3.1.0");
            script = "window.MRAID_ENV = " + mraidEnvConfig.toString() + ";";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                this.webView.evaluateJavascript(script, new ScriptResultCallback(this));
            } else {
                this.webView.loadUrl("javascript:" + script);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setState(String newState) {
        this.state = newState;
        // The new state reaches the page as the single element of the event's argument array.
        callMraidEvent("stateChange", new JSONArray().put(this.state));
    }

    @Override
    public void setViewable(boolean viewable) {
        this.isViewable = viewable;
        callMraidEvent("viewableChange", new JSONArray().put(this.isViewable));
    }

    @Override
    public void close() {
        if(this.activity != null) {
            // Drops a pending auto close so it cannot call close again after finish. Without an
            // activity, nothing is done.
            if (this.webView != null && this.autoCloseTask != null) {
                this.webView.removeCallbacks(this.autoCloseTask);
                this.autoCloseTask = null;
            }

            // cancelPending runs on the overlay before the activity finishes.
            if (this.viewController != null) {
                this.viewController.cancelPending();
            }
            this.activity.finish();
        }
    }

    public void callMraidEvent(String event, JSONArray args) {
        // Example: setState("default") builds if(mraidController)
        // mraidController.triggerEvent("stateChange",["default"]); the event name goes between the
        // quotes unchanged.
        String script = "if(mraidController) mraidController.triggerEvent(\"" + event + "\"," + args.toString() + ");";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.webView.evaluateJavascript(script, new EvalResultCallback(this));
        } else {
            this.webView.loadUrl("javascript:" + script);
        }
    }

    @Override
    public void setOrientationProperties(String arg) {
        try {
            JSONObject orientationProperties = new JSONObject(arg);
            if (orientationProperties.has("allowOrientationChange") && this.activity != null) {
                boolean allow = orientationProperties.getBoolean("allowOrientationChange");
                try {
                    this.orientationProperties.put("allowOrientationChange", allow);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (allow == false) {
                    this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
                } else {
                    this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            }
            if (orientationProperties.has("forceOrientation") && this.activity != null) {
                String forceOrientation = orientationProperties.getString("forceOrientation");
                try {
                    this.orientationProperties.put("forceOrientation", forceOrientation);
                    switch (forceOrientation) {
                        case "portrait":
                            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                            break;
                        case "landscape":
                            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                            break;
                        // "none" and any unknown value release the orientation back to
                        // unspecified. The value is still stored as given.
                        default:
                            this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fireEvent(String error, String url) {

        JSONObject extraProps = new JSONObject();
        try {
            extraProps.put("url", url);
            extraProps.put("placementId", this.placementId);
            extraProps.put("adId", this.requestId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.e("com.brandio.ads.ads", "SslError: " + error);
        AdSdk.getInstance().reportError("SslError: " + error, "", extraProps);
    }

    /**
     * A timeout that a subclass may post on handler while its page loads; PageLoadListener cancels
     * it when a click-through leaves for a web URL.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable timeoutRunnable;

    @Override
    public void setCloseButtonVisible(boolean visible) {
        if (this.viewController != null && this.viewController.getCloseContainer() != null) {
            this.viewController.getCloseContainer().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The ad could not load in time: its fallback replaces it.
     */
    public void onLoadFailed() {
        showFallback();
    }

    /**
     * A click-through leaves the ad's page: the web view keeps the ad.
     */
    public void handlePageLoaded() {
        if (this.webView != null) {
            this.webView.stopLoading();
        }
    }

    public void dismiss() {
        // Same as close, including doing nothing without an activity.
        close();
    }

    /**
     * The ad's Open Measurement verification resources ({vendorKey, url, params}).
     */
    public JSONArray getVerificationResources() {
        JSONArray verification = this.data.optJSONArray("verification");
        // A missing or non-array verification key gives an empty array.
        return verification != null ? verification : new JSONArray();
    }

    public static boolean canShow(MraidAd ad) {
        // Showable only once a web view exists and its page has finished loading.
        return ad.webView != null && ad.webView.pageFinished;
    }

    public static boolean hasLoaded(MraidAd ad) {
        return ad.loaded;
    }

    public static void handleUrl(MraidAd ad, String url) {
        // Goes through openUrl, so it also fires the click listener and click tracking.
        ad.openUrl(Uri.parse(url));
    }
}
