/*
 * Plain stand-in for the Mintegral SDK's campaign list of an interactive-ad answer (data.ads).
 */
package sdk.core.base.common.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class AdResult {

    private final List<JSONObject> ads = new ArrayList<>();

    public static AdResult parse(JSONObject data) {
        AdResult result = new AdResult();
        JSONArray list = data == null ? null : data.optJSONArray("ads");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject ad = list.optJSONObject(i);
            if (ad != null) {
                result.ads.add(ad);
            }
        }
        return result;
    }

    public List<JSONObject> getAds() {
        return ads;
    }
}
