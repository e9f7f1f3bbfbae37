/*
 * Requests ads for one placement and hands the parsed ads, as an AdQueue, to the listener. load
 * clears the previous queue, registers the placement with the AdSdk singleton and sends a request
 * through its ApiClient, passing params and an AdsResponseHandler bound to this provider. That
 * handler later stores the queue through assignAdQueue and calls the listener, reading fields
 * through the static accessors. The listener must be set before load, or failures are only
 * printed.
 */
package ads.activity;

import androidx.annotation.NonNull;

import com.brandio.ads.exceptions.DioSdkException;
import com.brandio.ads.exceptions.DioSdkInternalException;

import org.json.JSONObject;

import ad.render.AdUnit;
import ads.activity.listener.SdkListener;

public class AdProvider {
    public SdkListener listener;
    /**
     * Set by initTag from the class name and identity hash code; the response handler uses it both
     * as the ad tag and as the request id of every ad it builds.
     */
    public String tag;
    public AdQueue adQueue;
    public String placementId;
    /**
     * Starts as an empty JSON object and is sent with every request, so callers can add fields
     * before calling load.
     */
    public JSONObject params;

    public AdProvider(String placementId) {
        this.placementId = placementId;
        initTag();
        params = new JSONObject();
    }

    public static AdQueue assignAdQueue(AdProvider obj, AdQueue queue) {
        obj.adQueue = queue;
        return queue;
    }

    public static String placementIdOf(AdProvider obj) {
        return obj.placementId;
    }

    public static SdkListener listenerOf(AdProvider obj) {
        return obj.listener;
    }

    public static AdQueue adQueueOf(AdProvider obj) {
        return obj.adQueue;
    }

    public static String tagOf(AdProvider obj) {
        return obj.tag;
    }

    public AdQueue getAdQueue() {
        return adQueue;
    }

    public String getTag() {
        return tag;
    }

    /**
     * The queue's current ad: the one that loaded, or null before the answer or after all failed.
     */
    public AdUnit getAd() {
        return adQueue == null ? null : adQueue.getCurrentAd();
    }

    public void load() {
        // Clearing the queue first makes getAd return null until the new answer arrives, rather
        // than an ad from an earlier load.
        adQueue = null;
        AdSdk sdk = AdSdk.getInstance();

        ApiClient apiClient = sdk.getApiClient();

        try {
            sdk.registerPlacement(placementId);

            // The request returns before the answer; the result arrives later in
            // AdsResponseHandler.onResponse or onError.
            apiClient.request(sdk.getAppId(), placementId, params, new AdsResponseHandler(this));

        } catch (DioSdkException | DioSdkInternalException e) {
            e.printStackTrace();
            if (listener != null) listener.onFailedToLoad();
        }
    }

    public void setListener(@NonNull SdkListener listener) {
        this.listener = listener;
    }


    public final void initTag() {
        // Produces "AdProvider@" followed by the decimal hash code, so two providers for the same
        // placement get different tags.
        tag = AdProvider.class.getSimpleName() + "@" + this.hashCode();
    }

}
