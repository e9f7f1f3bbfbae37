/*
 * Sends each SDK action to the ad server as a JSON POST. request, getPlacements and report build
 * the data for their action and pass it to send. send checks that requestUrl is set, adds the
 * action, the app id and the device and consent sections, wraps everything under "data" and starts
 * a ResponseTask on the thread pool. JsonAsyncTask posts the body off the main thread, rejects
 * non-2xx statuses and parses the reply, keeping any failure in its exception field. setRequestUrl
 * must be called before any request, or send throws.
 */
package ads.activity;

import android.os.AsyncTask;

import com.brandio.ads.exceptions.DioSdkException;
import com.brandio.ads.exceptions.DioSdkInternalException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ads.activity.listener.JsonListener;

/**
 * The SDK's client of the ad server. Every call is a JSON POST of {"data": {"action", "appId",
 * "device", "consent", ...}} to requestUrl, which is a setting (there is no built-in address); the
 * answer's "data" section reaches the listener on the main thread.
 */
public class ApiClient {
    /**
     * Gives report its app id and gives send the device and consent sections it adds to every
     * request; send skips either section when it is null.
     */
    public final AdSdk sdk;
    public String requestUrl;

    public ApiClient(AdSdk sdk) {
        this.sdk = sdk;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    /**
     * Asks for the ads of one placement.
     */
    public void request(String appId, String placementId, JSONObject params, JsonListener listener)
            throws DioSdkException, DioSdkInternalException {
        try {
            // A fresh object is built here, so the keys send adds never touch the caller's params;
            // a null params leaves the "params" key out.
            JSONObject data = new JSONObject().put("placementId", placementId).put("params", params);
            send("getAds", appId, data, listener);
        } catch (JSONException e) {
            throw new DioSdkInternalException("could not build the ad request: " + e.getMessage());
        }
    }

    public void getPlacements(String appId, JsonListener listener) throws DioSdkException, DioSdkInternalException {
        send("getPlacements", appId, new JSONObject(), listener);
    }

    /**
     * Reports an error or a crash; the answer is not used.
     */
    public void report(String action, JSONObject data) {
        try {
            // send changes this data object in place, adding action, appId and the device and
            // consent sections.
            send(action, sdk.getAppId(), data, new EmptyResponseCallback(this));
        } catch (DioSdkException | DioSdkInternalException e) {
            e.printStackTrace();
        }
    }

    public final void send(String action, String appId, JSONObject data, JsonListener listener)
            throws DioSdkException, DioSdkInternalException {
        if (requestUrl == null || requestUrl.isEmpty()) {
            throw new DioSdkException("no ad server request URL is set");
        }
        JSONObject request;
        try {
            // These puts overwrite any action or appId key already in data.
            data.put("action", action).put("appId", appId);
            if (sdk.deviceInfo != null) {
                data.put("device", sdk.deviceInfo.toJson());
            }
            if (sdk.consentManager != null) {
                data.put("consent", sdk.consentManager.toJson()).put("iab", sdk.consentManager.getJson());
            }
            request = new JSONObject().put("data", data);
        } catch (JSONException e) {
            throw new DioSdkInternalException("could not build the " + action + " request: " + e.getMessage());
        }
        // With THREAD_POOL_EXECUTOR, several requests can run at once instead of queuing; the two
        // strings arrive as params[0] and params[1] of doInBackground.
        new ResponseTask(listener, request).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requestUrl, request.toString());
    }

    /**
     * The response for a log line: null stays "null".
     */
    public static String describe(JSONObject json) {
        return json == null ? "null" : json.toString();
    }

    /**
     * POSTs params[1] to the URL params[0] and parses the answer as a JSON object. A failure is kept
     * in exception and gives a null result.
     */
    public abstract static class JsonAsyncTask extends AsyncTask<String, Void, Object> {
        public final Map<String, String> headers;
        public Exception exception;

        /**
         * headers: extra request headers, or null for none.
         */
        public JsonAsyncTask(Map<String, String> headers) {
            this.headers = headers;
        }

        @Override
        public Object doInBackground(String... params) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(params[0]).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(30000);
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                // Extra headers are applied after Content-Type, so a header with that name
                // replaces it.
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(params[1].getBytes(StandardCharsets.UTF_8));
                }
                int code = connection.getResponseCode();
                // Integer division keeps only the hundreds digit: 200 and 204 pass, while 301 and
                // 404 fail, and so does -1, which gives 0. A 204 with no body still fails later,
                // because parsing an empty string throws JSONException.
                if (code / 100 != 2) {
                    throw new java.io.IOException("HTTP " + code);
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        body.write(buffer, 0, n);
                    }
                }
                // A valid JSON reply that is not an object, such as an array, also throws and ends
                // in a null result.
                return new JSONObject(body.toString("UTF-8"));
            } catch (Exception e) {
                // Any failure, including a malformed URL, ends here; a null result alone does not
                // say why, so check exception.
                exception = e;
                return null;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
