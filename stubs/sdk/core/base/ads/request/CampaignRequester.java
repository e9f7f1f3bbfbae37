/*
 * Plain stand-in for the Mintegral ad server's campaign request: the answer (on the main looper)
 * fills the placement with the asked number of placeholder campaigns, or is a no-fill answer
 * (status 0) when app.ads.standin.StandInAdNetwork.noFill is set.
 */
package sdk.core.base.ads.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.standin.StandInAdNetwork;
import sdk.core.base.common.net.AdFormat;
import sdk.core.base.common.net.request.AdRequestParams;
import sdk.core.base.common.net.request.AdRequester;
import sdk.core.base.common.net.request.callback.AdRequestCallback;

public final class CampaignRequester implements AdRequester {

    private final Handler main = new Handler(Looper.getMainLooper());

    public CampaignRequester(Context context) {
    }

    @Override
    public void request(AdFormat format, final AdRequestParams params, final AdRequestCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.onResponse(answer(format, params));
                } catch (JSONException e) {
                    callback.onError(-1);
                }
            }
        });
    }

    private static JSONObject answer(AdFormat format, AdRequestParams params) throws JSONException {
        JSONObject response = new JSONObject();
        if (StandInAdNetwork.noFill) {
            return response.put("status", 0).put("msg", "no fill");
        }
        JSONArray ads = new JSONArray();
        for (int i = 0; i < params.getCount(); i++) {
            ads.put(new JSONObject().put("id", params.getPlacementId() + "-" + i)
                    .put("format", format.name()).put("title", "Ad"));
        }
        return response.put("status", 1).put("data", new JSONObject().put("ads", ads));
    }
}
