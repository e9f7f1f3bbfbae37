/*
 * Plain stand-in for the Mintegral SDK's campaign-request callback: the server's JSON answer or a
 * transport error code, for the placement named in placementId.
 */
package sdk.core.base.common.net.request.callback;

import org.json.JSONObject;

public abstract class AdRequestCallback {

    public String placementId;

    public abstract void onResponse(JSONObject response);

    public abstract void onError(int errorCode);
}
