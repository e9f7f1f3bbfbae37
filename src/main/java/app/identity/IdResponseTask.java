/*
 * Parses the id service response for a DeviceInfo and copies "id" and "dnt" into the owner, then
 * notifies the callback.
 */
package app.identity;

import org.json.JSONException;
import org.json.JSONObject;

public class IdResponseTask extends DeviceInfo.ResponseTask {
    public final DeviceInfo owner;
    public final IdCallback callback;

    public IdResponseTask(DeviceInfo owner, IdCallback callback) {
        // ResponseTask is an inner class of DeviceInfo, so it needs an enclosing instance, given
        // here as owner.
        owner.super();
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onPostExecute(Object response) {
        // The response object must be a String, or the cast throws.
        handleResponse((String) response);
    }

    /**
     * Each field is read in its own try, so a missing "id" still lets "dnt" be set; invalid JSON
     * leaves both unchanged. onComplete is called in every one of these cases.
     */
    public void handleResponse(String response) {
        try {
            JSONObject responseJson = new JSONObject(response);

            try {
                owner.id = responseJson.getString("id");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                owner.dnt = responseJson.getBoolean("dnt");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        callback.onComplete();
    }
}
