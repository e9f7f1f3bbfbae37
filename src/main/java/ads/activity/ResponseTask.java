/*
 * Async task that turns a finished request into a callback to a JsonListener. A non-null response
 * with a "data" object goes to onResponse; a task exception, a null response or a missing or
 * unreadable "data" section goes to onError. Each onError call also passes ApiClient.describe of
 * the response.
 */
package ads.activity;

import org.json.JSONException;
import org.json.JSONObject;

import ads.activity.listener.JsonListener;

public final class ResponseTask extends ApiClient.JsonAsyncTask
{
    public final JsonListener callback;
    public final JSONObject request;

    public ResponseTask(JsonListener callback, JSONObject request)
    {
        super(null);
        this.callback = callback;
        this.request = request;
    }

    public void handleResponse(JSONObject json)
    {
        if (this.callback != null)
        {
            // An exception stored by the base task takes priority, so the response body is not
            // examined.
            if (this.exception != null) {
                this.callback.onError(this.exception.getClass().toString() + " Exception: " + this.exception.getMessage(), ApiClient.describe(json));
                return;
            }
            try
            {
                // The null-response message names the request's data.action; if the request lacks
                // those keys, the JSONException falls through to the catch below.
                if (json == null)
                    this.callback.onError("null response on " + this.request.getJSONObject("data").getString("action"), ApiClient.describe(json));
                else if (!json.has("data"))
                    this.callback.onError("no data section in response", ApiClient.describe(json));
                else
                    this.callback.onResponse(json.getJSONObject("data"));
            }
            catch (JSONException e)
            {
                this.callback.onError("no data section in response", ApiClient.describe(json));
            }
        }
    }

    @Override
    public void onPostExecute(Object obj)
    {
        // The task result is cast to a JSONObject, so any other result type throws
        // ClassCastException here.
        handleResponse((JSONObject)obj);
    }
}
