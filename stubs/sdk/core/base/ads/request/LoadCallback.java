/*
 * Plain stand-in for the Mintegral SDK's load callback: a status-1 answer with ads is a load,
 * anything else (no ads, another status, a transport error) a failure.
 */
package sdk.core.base.ads.request;

import org.json.JSONObject;

import sdk.core.base.common.model.AdResult;
import sdk.core.base.common.net.request.callback.AdRequestCallback;

public abstract class LoadCallback extends AdRequestCallback {

    public abstract void onLoaded(AdResult result);

    public abstract void onFailed();

    @Override
    public void onResponse(JSONObject response) {
        AdResult result = response.optInt("status") == 1 ? AdResult.parse(response.optJSONObject("data")) : null;
        if (result != null && !result.getAds().isEmpty()) {
            onLoaded(result);
        } else {
            onFailed();
        }
    }

    @Override
    public void onError(int errorCode) {
        onFailed();
    }
}
