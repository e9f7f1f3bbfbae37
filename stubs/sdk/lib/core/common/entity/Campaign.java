/*
 * Plain stand-in for a Mintegral campaign (one ad) as its interstitial pieces use it: id, page
 * (html or url) and whether the page is an MRAID page (db()).
 */
package sdk.lib.core.common.entity;

import org.json.JSONException;
import org.json.JSONObject;

public final class Campaign {

    private final JSONObject json;

    public Campaign(JSONObject json) {
        this.json = json;
    }

    public static Campaign fromJson(String json) {
        try {
            return json == null ? null : new Campaign(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    public String getId() {
        return json.optString("id");
    }

    public String getHtml() {
        return json.optString("html", null);
    }

    public String getUrl() {
        return json.optString("url", null);
    }

    /**
     * Whether the page is an MRAID page, which gets volume and exposure events.
     */
    public boolean db() {
        return json.optBoolean("mraid");
    }

    public String toJson() {
        return json.toString();
    }
}
