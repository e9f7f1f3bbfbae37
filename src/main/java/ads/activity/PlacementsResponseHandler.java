/*
 * Fills sdk.placements from the answer to the placements request. The answer must hold a
 * "placements" object, and its optional "eea" flag is stored on the SDK. Each key becomes an
 * InterstitialPlacement or BannerPlacement by its type, matched case-insensitively, and is parsed
 * and stored under that id. Types with no class here are skipped. Unknown types and bad entries
 * are logged, and the loop goes on. notifyPlacementsLoaded runs only when the top level parses.
 */
package ads.activity;

import com.brandio.ads.exceptions.DioSdkInternalException;

import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import ads.activity.listener.JsonListener;

public class PlacementsResponseHandler implements JsonListener {
    public final AdSdk sdk;

    public PlacementsResponseHandler(AdSdk sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onResponse(JSONObject obj) {
        try {
            if (!obj.has("placements")) {
                // Caught by the outer handler, so a missing key is logged and
                // notifyPlacementsLoaded is never called.
                throw new DioSdkInternalException("bad getPlacements() response, no placements");
            }

            JSONObject responsePlacements = obj.getJSONObject("placements");

            // optBoolean yields false when "eea" is absent or not a boolean.
            AdSdk.setEea(sdk, obj.optBoolean("eea"));

            Iterator<String> keys = responsePlacements.keys();

            while (keys.hasNext()) {
                try {
                    String placementId = keys.next();
                    JSONObject placementObject = responsePlacements.getJSONObject(placementId);
                    Placement placement = null;
                    // Locale.US keeps lowercasing stable under locales such as Turkish; "Banner"
                    // becomes "banner", and a missing type becomes "notype", which is reported as
                    // unknown below.
                    String placementType = placementObject.optString("type", "notype").toLowerCase(Locale.US);

                    switch (placementType) {
                        case "interstitial":
                            placement = new InterstitialPlacement(placementId);
                            break;
                        case "banner":
                            placement = new BannerPlacement(placementId);
                            break;
                    }

                    if (placement != null) {
                        placement.parse(placementObject);
                        // A later key with the same id replaces the earlier placement.
                        sdk.placements.put(placementId, placement);
                    } else {
                        // known types that are not handled here are skipped
                        switch (placementType) {
                            case "rewardedvideo":
                            case "native":
                            case "infeed":
                                break;
                            default:
                                throw new DioSdkInternalException("Unknown placement type " + placementType);
                        }
                    }
                } catch (DioSdkInternalException | JSONException ex) {
                    // Per-entry errors are logged with the whole response, and the remaining
                    // placements are still processed.
                    reportError(ex.getMessage(), AdSdk.describeResponse(sdk, obj));
                }
            }

            // Runs even when some entries failed, so listeners see whatever placements did parse.
            AdSdk.notifyPlacementsLoaded(sdk);

        } catch (DioSdkInternalException | JSONException ex) {
            reportError(ex.getMessage(), AdSdk.describeResponse(sdk, obj));
        }
    }

    /**
     * Message format is "message. response : text", the same as onError.
     */
    public void reportError(String errorMessage, String response) {
        AdSdk.logError(sdk, errorMessage + ". response : " + response);
    }

    @Override
    public void onError(String errorMessage, String response) {
        AdSdk.logError(sdk, errorMessage + ". response : " + response);
    }

}
