/*
 * JSON listener that ignores both successful responses and errors, for requests whose result does
 * not matter to the caller.
 */
package ads.activity;

import org.json.JSONObject;

import ads.activity.listener.JsonListener;

public class EmptyResponseCallback implements JsonListener {
    public final ApiClient owner;
    public EmptyResponseCallback(ApiClient owner) {
        this.owner = owner;
    }
    @Override
    public void onResponse(JSONObject json) {}

    @Override
    public void onError(String error, String desc) {}
}
