/*
 * Runs when the close overlay appears: creates the measurement session for the web view, starts
 * the session and records the impression, fades the ad background to a dark tint, and sends an
 * MRAID exposureChange event reporting full exposure with the view's rectangle in dp.
 */
package ad.render;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Build;

import ad.render.video.AdCloseOverlay;
import ad.render.video.OpenMeasurement;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExposureCallback extends AdCloseOverlay.ShowListener {
    public final InterstitialFactory.MraidHtmlAd owner;

    public ExposureCallback(InterstitialFactory.MraidHtmlAd ad) {
        this.owner = ad;
    }

    @Override
    public void onShown() {
        // The measurement session is set before startSession and recordImpression run.
        owner.setOmAdSession(OpenMeasurement.getInstance().createVideoSession(owner.webView, owner.getVerificationResources()));
        owner.startSession();
        owner.recordImpression();
        // The fade goes from fully transparent white to dark grey at alpha 178 of 255, roughly 70
        // percent opaque, over 500 ms; below API 11 the final colour is applied at once.
        int colorFrom = Color.argb(0, 255, 255, 255);
        int colorTo = Color.argb(178, 25, 25, 25);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ObjectAnimator anim = ObjectAnimator.ofObject(owner.viewController.getView(), "backgroundColor", new ArgbEvaluator(), colorFrom, colorTo);
            anim.setDuration(500);
            anim.start();
        } else {
            owner.viewController.getView().setBackgroundColor(colorTo);
        }

        // The payload is [100, {x, y, width, height}]; if building the rectangle fails, the event
        // is still sent with only the percentage.
        JSONArray exposureData = new JSONArray();
        exposureData.put(100);
        try {
            JSONObject exposureRect = new JSONObject();
            int x = owner.viewController.pxToDp(owner.viewController.getView().getLeft());
            int y = owner.viewController.pxToDp(owner.viewController.getView().getTop());
            exposureRect.put("x", x);
            exposureRect.put("y", y);
            int w = owner.viewController.pxToDp(owner.viewController.getView().getWidth());
            int h = owner.viewController.pxToDp(owner.viewController.getView().getHeight());
            exposureRect.put("width", w);
            exposureRect.put("height", h);
            exposureData.put(exposureRect);
        } catch (JSONException ignored) {
            ignored.printStackTrace();
        }
        owner.callMraidEvent("exposureChange", exposureData);
    }
}
