/*
 * Plain stand-in for the Mintegral SDK's parsed campaign response: the data object's "ads"
 * (campaigns) and "frames" lists.
 */
package sdk.lib.core.common.entity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class AdResult {

    private final List<Campaign> items = new ArrayList<>();
    private final List<JSONObject> frames = new ArrayList<>();

    public static AdResult parse(JSONObject data) {
        if (data == null) {
            return null;
        }
        AdResult result = new AdResult();
        JSONArray ads = data.optJSONArray("ads");
        for (int i = 0; ads != null && i < ads.length(); i++) {
            JSONObject ad = ads.optJSONObject(i);
            if (ad != null) {
                result.items.add(new Campaign(ad));
            }
        }
        JSONArray list = data.optJSONArray("frames");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject frame = list.optJSONObject(i);
            if (frame != null) {
                result.frames.add(frame);
            }
        }
        return result;
    }

    public List<Campaign> getItems() {
        return items;
    }

    public List<JSONObject> getFrames() {
        return frames;
    }
}
