/*
 * Plain stand-in for the Mintegral SDK's MRAID exposure tracker: it tells the ad page in a web
 * view its default and current position and the audio volume, by the MRAID bridge calls of the
 * SDK's JS (window.mraidbridge.*). reset drops the event that was sent last.
 */
package sdk.lib.core.web.tracking;

import android.view.View;
import android.webkit.WebView;

public final class ExposureUtil {

    private static String lastEvent;

    private ExposureUtil() {
    }

    public static void reset() {
        lastEvent = null;
    }

    public static String getLastEvent() {
        return lastEvent;
    }

    public static void record(View view, int left, int top, int width, int height) {
        send(view, "setDefaultPosition(" + left + "," + top + "," + width + "," + height + ")");
    }

    public static void report(View view, int left, int top, int width, int height) {
        send(view, "setCurrentPosition(" + left + "," + top + "," + width + "," + height + ")");
    }

    public static void setVolume(View view, double volume) {
        send(view, "audioVolumeChange(" + volume + ")");
    }

    private static void send(View view, String call) {
        lastEvent = call;
        if (view instanceof WebView) {
            ((WebView) view).loadUrl("javascript:window.mraidbridge." + call + ";");
        }
    }
}
