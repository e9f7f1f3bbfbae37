/*
 * Runs after the ad view's layout pass. It removes itself, then sends two MRAID events: sizeChange
 * with the view's width and height in dp, and exposureChange with full exposure and the view's
 * rectangle.
 */
package ad.render;

import android.view.ViewTreeObserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SizeChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ActivityReadyListener owner;

    public SizeChangeListener(ActivityReadyListener activityReadyListener) {
        this.owner = activityReadyListener;
    }

    @Override
    public void onGlobalLayout() {
        // With no view the listener stays registered and runs again on the next layout.
        if(owner.owner.viewController.getView() == null)
            return;
        // Removed first so later layout passes do not send the events again.
        owner.owner.viewController.getView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
        JSONArray sizeData = new JSONArray();
        int w = owner.owner.viewController.pxToDp(owner.owner.viewController.getView().getWidth());
        int h = owner.owner.viewController.pxToDp(owner.owner.viewController.getView().getHeight());
        sizeData.put(w);
        sizeData.put(h);
        owner.owner.callMraidEvent("sizeChange", sizeData);

        // Reuses the dp width and height sent in sizeChange; on a JSON error the exposure event
        // still goes out with only the percentage.
        JSONArray exposureData = new JSONArray();
        exposureData.put(100);
        try {
            JSONObject exposureRect = new JSONObject();
            int x = owner.owner.viewController.pxToDp(owner.owner.viewController.getView().getLeft());
            int y = owner.owner.viewController.pxToDp(owner.owner.viewController.getView().getTop());
            exposureRect.put("x", x);
            exposureRect.put("y", y);
            exposureRect.put("width", w);
            exposureRect.put("height", h);
            exposureData.put(exposureRect);
        } catch (JSONException ignored) {
            ignored.printStackTrace();
        }
        owner.owner.callMraidEvent("exposureChange", exposureData);
    }
}
