/*
 * onError gets the response as a plain string rather than a JSONObject, along with a message
 * describing the failure.
 */
package ads.activity.listener;

import org.json.JSONObject;

/**
 * Answer to one request to the ad server: the response's data section, or an error message with
 * the response as far as it was read.
 */
public interface JsonListener {
    void onResponse(JSONObject data);

    void onError(String errorMessage, String response);
}
