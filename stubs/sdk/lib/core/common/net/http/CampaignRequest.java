/*
 * Plain stand-in for the Mintegral ad server's campaign request of an interstitial unit: the answer
 * (on the main looper) is a status-1 JSON with placeholder campaigns (a small HTML page each) whose
 * ids are not among the excluded ones, or a no-fill answer (status 0) when
 * app.ads.standin.StandInAdNetwork.noFill is set.
 */
package sdk.lib.core.common.net.http;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

import app.ads.standin.StandInAdNetwork;
import sdk.lib.core.common.net.http.callback.AdRequestCallback;

public final class CampaignRequest {

    public static final int AD_COUNT = 3;

    private CampaignRequest() {
    }

    public static void get(final String unitId, String excludes, final AdRequestCallback callback) {
        final List<String> excluded = Arrays.asList(excludes == null ? new String[0] : excludes.split(","));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onResponse(answer(unitId, excluded));
                } catch (JSONException e) {
                    callback.onError(ErrorMessages.SERVER);
                }
            }
        });
    }

    private static JSONObject answer(String unitId, List<String> excluded) throws JSONException {
        JSONObject response = new JSONObject();
        if (StandInAdNetwork.noFill) {
            return response.put("status", 0).put("msg", "no fill");
        }
        JSONArray ads = new JSONArray();
        for (int i = 0; ads.length() < AD_COUNT; i++) {
            String id = unitId + "-" + i;
            if (!excluded.contains(id)) {
                ads.put(new JSONObject().put("id", id).put("html", "<html><body>Ad</body></html>"));
            }
        }
        return response.put("status", 1).put("data", new JSONObject().put("ads", ads));
    }
}
