/*
 * JavaScript interface through which a WebView ad speaks MRAID. Getters answer directly from the
 * Host. Close, unload, fallback, open, playVideo and setOrientationProperties are posted as
 * runnables to the handler, since JavaScript calls arrive on a WebView thread rather than the UI
 * thread. The Host supplies state, sizes and positions as strings and carries out every action;
 * the bridge keeps only those two references. supports() answers feature queries from the host's
 * context.
 */
package ad.render.video;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class MraidBridge {
    /**
     * Returned to the ad by getVersion.
     */
    static final String VERSION = "3.0";
    public Host host;
    /**
     * The thread on which every posted action runs.
     */
    public Handler handler;

    public MraidBridge(Handler handler, Host host) {
        this.host = host;
        this.handler = handler;
    }

    @JavascriptInterface
    public String getVersion() {
        return VERSION;
    }

    /**
     * Reports success without resizing anything or calling the host.
     */
    @JavascriptInterface
    public boolean resize() {
        return true;
    }

    @JavascriptInterface
    public String getCurrentPosition() {
        return host.getCurrentPosition();
    }

    @JavascriptInterface
    public void close() {
        handler.post(new CloseRunnable(this));
    }

    /**
     * MRAID 3.0 unload: the ad gives up and closes.
     */
    @JavascriptInterface
    public void unload() {
        // Unlike close, it only closes the host, leaving button visibility and state unchanged.
        handler.post(new UnloadRunnable(this));
    }

    @JavascriptInterface
    public void fallback() {
        handler.post(new FallbackRunnable(this));
    }

    /**
     * The string is parsed into a Uri later, on the handler's thread.
     */
    @JavascriptInterface
    public void open(final String url) {
        handler.post(new OpenUrlRunnable(this, url));
    }

    @JavascriptInterface
    public void playVideo(String url) {
        handler.post(new PlayVideoRunnable(this, url));
    }

    @JavascriptInterface
    public void setOrientationProperties(final String properties) {
        handler.post(new SetOrientationRunnable(this, properties));
    }

    @JavascriptInterface
    public String getState() {
        return host.getState();
    }

    @JavascriptInterface
    public String getMaxSize() {
        return host.getMaxSize();
    }

    @JavascriptInterface
    public String getExpandProperties() {
        return host.getExpandProperties();
    }

    @JavascriptInterface
    public String getScreenSize() {
        return host.getScreenSize();
    }

    @JavascriptInterface
    public String getPlacementType() {
        return host.getPlacementType();
    }

    @JavascriptInterface
    public String getOrientationProperties() {
        return host.getOrientationProperties();
    }

    @JavascriptInterface
    public String getDefaultPosition() {
        return host.getDefaultPosition();
    }

    @SuppressWarnings("deprecation")
    @JavascriptInterface
    @Deprecated
    public boolean isViewable() {
        return host.isViewable();
    }

    @JavascriptInterface
    public String getCurrentAppOrientation() {
        return host.getCurrentAppOrientation();
    }

    @SuppressWarnings("deprecation")
    @JavascriptInterface
    @Deprecated
    public void useCustomClose(boolean newState) {
        host.setCustomClose(newState);
    }

    @JavascriptInterface
    public void adLoaded() {
        // Also runs on the calling thread, not through the handler.
        host.onAdLoaded();
    }

    /**
     * False for every feature when the host has no context, and for vpaid or any unknown name. sms
     * and tel both depend on telephony hardware, and storePicture on mounted storage plus write
     * permission. inlineVideo needs an Activity context and a hardware-accelerated WebView.
     */
    @JavascriptInterface
    public boolean supports(String feature) {
        Context host_context = host.getContext();
        if (host_context == null)
            return false;

        switch (feature) {
            case "sms":
            case "tel":
                return host_context.getPackageManager().hasSystemFeature("android.hardware.telephony");
            case "calendar":
                return AdUtils.isCalendarSupported(host_context);
            case "storePicture":
                return AdUtils.hasStoragePermission(host_context);
            case "inlineVideo":
                if ((host_context instanceof Activity)) {
                    return AdUtils.isWindowHardwareAccelerated((Activity) host_context, host.getWebView());
                } else
                    return false;
            case "vpaid":
                return false;
            case "location":
                return AdUtils.hasLocationPermission(host_context);
            default:
                return false;
        }
    }

    /**
     * Implemented by the ad view; the bridge passes its getter strings to JavaScript unchanged,
     * and the runnables call its action methods on the handler's thread.
     */
    public interface Host {
        void showFallback();
        void fireEvent(String event, String ad_id);
        WebView getWebView();
        void setState(String newState);
        void setCloseButtonVisible(boolean newState);
        boolean isReady();
        void openUrl(Uri url);
        void setOrientationProperties(String properties);
        void setResizable(boolean newState);
        boolean canResize();
        void setCustomClose(boolean newState);
        void playVideo(Uri url);
        void setVisible(boolean newState);
        void setViewable(boolean viewable);
        void onAdLoaded();
        void close();
        void refresh();
        boolean isViewable();
        String getCurrentPosition();
        Context getContext();
        String getCurrentAppOrientation();
        String getDefaultPosition();
        String getMaxSize();
        String getExpandProperties();
        String getPlacementType();
        String getOrientationProperties();
        String getScreenSize();
        String getState();
    }
}
