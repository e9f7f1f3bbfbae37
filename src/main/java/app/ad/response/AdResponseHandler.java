/*
 * Turns a JSON ad response into success or failure callbacks. onResponse casts the response to
 * JSONObject and branches on contentType. onError looks up a message for the error code through
 * ErrorMessages and reports failure. Subclasses supply onLoadFailed and onLoadSucceeded, while
 * recordTime and onItemsReceived are inherited from AdRequestCallback.
 */
package app.ad.response;

import sdk.lib.core.common.net.http.ErrorMessages;
import sdk.lib.core.common.net.http.callback.AdRequestCallback;
import sdk.lib.core.common.entity.AdResult;
import sdk.ads.core.common.util.Log2;

import org.json.JSONObject;

public abstract class AdResponseHandler extends AdRequestCallback
{
  // 0: response carries ad items, 1: response carries frames
  public int contentType;
  @Override
  public final void onResponse(Object response)
  {
    // Callers must pass a JSONObject; any other type throws ClassCastException from this cast.
    JSONObject json = (JSONObject) response;
    // A contentType other than 0 or 1 makes onResponse do nothing at all.
    if(contentType == 0){
      Log2.d("", "content = " + json);
      // optInt returns 0 when status is missing, so such a response takes the failure branch with
      // code 0.
      int statusCode = json.optInt("status");
      if(1 == statusCode){
        // The time is recorded as soon as status is 1, before parsing, so it is recorded even if
        // the items list later turns out empty.
        recordTime(System.currentTimeMillis());
        JSONObject data = json.optJSONObject("data");
        AdResult result = AdResult.parse(data);
        // Status 1 with no items still fails. For example, status 1 with an empty items list calls
        // onLoadFailed(1, msg).
        if (result == null || result.getItems() == null || result.getItems().size() <= 0)
        {
          // optString returns an empty string when msg is absent.
          String message = json.optString("msg");

          onLoadFailed(statusCode, message);
          return;
        }

        onLoadSucceeded(result);

        // The item count is reported only after onLoadSucceeded returns.
        onItemsReceived(result.getItems().size());
      }else{
        String message = json.optString("msg");
        onLoadFailed(statusCode, message);
      }
    }else if(contentType == 1){
      Log2.d("", "content frames = " + json);
      int statusCode = json.optInt("status");
      if(1 == statusCode){
        recordTime(System.currentTimeMillis());
        JSONObject data = json.optJSONObject("data");
        AdResult result = AdResult.parse(data);
        if (result == null || result.getFrames() == null || result.getFrames().size() <= 0)
        {
          String message = json.optString("msg");
          onLoadFailed(statusCode, message);
          return;
        }

        // The frames branch never calls onLoadSucceeded; only the frame count is passed on.
        onItemsReceived(result.getFrames().size());
      }else{
        String message = json.optString("msg");

        onLoadFailed(statusCode, message);
      }
    }
  }

  @Override
  public final void onError(int errorCode)
  {
    Log2.d("", "errorCode = " + errorCode);
    onLoadFailed(errorCode, ErrorMessages.getMessage(errorCode));
  }

  public abstract void onLoadFailed(int errorCode, String message);

  public abstract void onLoadSucceeded(AdResult result);
}
