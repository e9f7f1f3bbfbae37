/*
 * Holds the state every ad shares (ids, markup, parsed data, loaded and shown flags) and turns a
 * show request into an overlay activity launch. show checks, in order, that the SDK still holds an
 * ad unit for this placement and request, that the ad was not shown yet, that it is loaded, that
 * it implements MraidEvents, and that the SDK ad lock can be taken. Any failed check logs and
 * returns. Subclasses supply load and may override getAdType to choose which activity hosts the
 * ad.
 */
package ad.render;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.brandio.ads.DioActivity;
import com.brandio.ads.DioTranslucentActivity;
import com.brandio.ads.exceptions.AdViewException;
import com.brandio.ads.exceptions.DioSdkException;

import org.json.JSONObject;

import ads.activity.AdSdk;
import ads.sdk.core.events.AdListener;
import ads.listeners.MraidEvents;

/**
 * Public interface for an Ad Unit
 */
public abstract class AdPlacement {
    public String requestId;
    public String placementId;
    public String adMarkup;
    public JSONObject data;
    public JSONObject extras;
    public AdListener listener;
    public String clickTracking;
    public boolean skippable;
    public boolean banner;
    public boolean interstitial;
    public String advertiserName;
    public String advertiserClickUrl;
    /**
     * Both flags start false; show refuses to run unless loaded is true and shown is false.
     */
    public boolean loaded = false;
    public boolean shown = false;


    /**
     * Sets a listener for all ad related events
     *
     * @param listener AdListener instance
     */
    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Displays the ad in an overlay activity
     *
     * @param context context
     */
    public void show(Context context) {
        try {
            // Only the lookup's exception matters here: if the SDK no longer tracks this request
            // under the placement, show stops before touching any flag or the lock.
            AdSdk.getInstance().getPlacement(placementId).getAdUnit(requestId);
        } catch (DioSdkException e) {
            AdSdk.getInstance().log(e.getLocalizedMessage(), 2, "com.brandio.ads.ads");
            return;
        }

        if (shown) {
            AdSdk.getInstance().log(
                    "trying to call showAd() on an Ad that was already shown.",
                    2,
                    "com.brandio.ads.ads"
            );
            return;
        }

        if (!isLoaded()) {
            AdSdk.getInstance().log(
                    "trying to call showAd() before preloading an ad. Call loadAd() method first.",
                    2,
                    "com.brandio.ads.ads"
            );
            return;
        }
        if (!(this instanceof MraidEvents)) {
            // Ad is not interstitial - Wrong show()
            AdSdk.getInstance().log("trying to call show() on a non-interstitial ad placement", 2, "com.brandio.ads.ads");
            return;
        }

        // The lock is taken last, after all the cheap checks, so a rejected call never holds it;
        // on success it stays held when this method returns, and the code here releases it only
        // when load throws.
        if (!AdSdk.getInstance().acquireAdLock()) {
            //Adlock is acquired, ignore showAd() call
            AdSdk.getInstance().log("Adlock occupied ignoring showAd()", 0, "com.brandio.ads.ads");
            return;
        }
        try {
            load(context.getApplicationContext());

            Intent intent;
            // An unrecognised type falls back to DioActivity, the same as "normal".
            switch (getAdType()) {
                case "normal":
                    intent = new Intent(context, DioActivity.class);
                    break;
                case "translucent":
                    intent = new Intent(context, DioTranslucentActivity.class);
                    break;
                default:
                    intent = new Intent(context, DioActivity.class);
            }

            intent.putExtra("placementId", placementId);
            intent.putExtra("requestId", requestId);
            intent.putExtra("ad", adMarkup);
            intent.putExtra("cmd", "renderAdComponents");
            // Needed because the caller may pass a non-Activity context, from which Android only
            // starts activities in a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (AdViewException e) {
            e.printStackTrace();
            AdSdk.getInstance().releaseAdLock(); // release adlock on failed render attempt
            AdSdk.getInstance().reportError(
                    "failed to show ad: " + e.toString(),
                    Log.getStackTraceString(e)
            );
        }
    }

    public abstract void load(Context context) throws AdViewException;

    /**
     * Base ads use the opaque overlay; a subclass returning "translucent" gets
     * DioTranslucentActivity in show.
     */
    public String getAdType() {
        return "normal";
    }

    public String getPlacementId() {
        return placementId;
    }

    public boolean isSkippable() {
        return skippable;
    }

    public boolean isBanner() {
        return banner;
    }

    public boolean isInterstitial() {
        return interstitial;
    }

    public boolean isLoaded() {
        return loaded;
    }
}
