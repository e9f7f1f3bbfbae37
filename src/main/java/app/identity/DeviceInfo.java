/*
 * Collects the device fields of ad requests into one JSONObject at construction and posts a
 * UserAgentTask to the main looper to add the user agent later. toJson copies that object for each
 * request, adds the current screen metrics, and adds id and dnt once id has been set.
 * fetchIdentity runs IdResponseTask on the thread pool and reports through IdCallback.
 * ResponseTask reads or creates the install id and the consent choice from the app's preferences.
 */
package app.identity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import app.consent.ConsentState;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device part of every ad request: hardware and screen, the web view's user agent ("ua", filled
 * in on the main thread) and the identity (id and do-not-track) that fetchIdentity loads.
 */
public class DeviceInfo {
    public final Context context;
    public final JSONObject json = new JSONObject();
    public String id;
    public boolean dnt;

    public DeviceInfo(Context context) {
        // The application context is kept because tasks posted from here hold on to it.
        this.context = context.getApplicationContext();
        // put throws only for a null key or a non-finite number, neither of which is possible
        // here, so the catch merely prints.
        try {
            json.put("os", "android");
            json.put("osVersion", Build.VERSION.RELEASE);
            json.put("model", Build.MODEL);
            json.put("make", Build.MANUFACTURER);
            json.put("lang", Locale.getDefault().getLanguage());
            json.put("package", this.context.getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Until the posted task runs, json has no "ua" key, so early getValues or toJson calls
        // lack it.
        new Handler(Looper.getMainLooper()).post(new UserAgentTask(this, this.context));
    }

    /**
     * A copy of the values gathered so far.
     */
    public Map<String, Object> getValues() {
        // Copied key by key, so later changes to json, such as the user agent arriving, do not
        // show in the returned map.
        Map<String, Object> values = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            values.put(key, json.opt(key));
        }
        return values;
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The request's device section; id and dnt only once the identity is known.
     */
    public JSONObject toJson() throws JSONException {
        // Starts from a parse of json's text, so the screen fields and identity added here never
        // reach the shared json.
        JSONObject device = new JSONObject(json.toString());
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Read fresh on every call rather than stored at construction.
        device.put("w", metrics.widthPixels).put("h", metrics.heightPixels).put("density", metrics.density);
        if (id != null) {
            device.put("id", id).put("dnt", dnt);
        }
        return device;
    }

    public void fetchIdentity(IdCallback callback) {
        // Uses the thread pool executor so the task does not queue behind other AsyncTasks on the
        // default serial executor.
        new IdResponseTask(this, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Reads the identity off the main thread. The id is this installation's own random id; the
     * user is not tracked (dnt) once they chose non-personalised ads.
     */
    public class ResponseTask extends AsyncTask<Void, Void, Object> {
        @Override
        public Object doInBackground(Void... params) {
            SharedPreferences prefs = context.getSharedPreferences("com.brandio", Context.MODE_PRIVATE);
            String installId = prefs.getString("installId", null);
            // The first run creates and stores a random UUID, and later runs return that same id.
            if (installId == null) {
                installId = UUID.randomUUID().toString();
                // apply writes to disk asynchronously, but the in-memory preferences already hold
                // the value, so the next read sees it.
                prefs.edit().putString("installId", installId).apply();
            }
            // Any other stored consent state, or none, gives dnt false.
            boolean doNotTrack = ConsentState.CONSENT_NON_PERSONALIZED_ADS.name()
                    .equals(prefs.getString("consentState", ""));
            try {
                // The identity is returned as JSON text; the result is null only if building it
                // fails.
                return new JSONObject().put("id", installId).put("dnt", doNotTrack).toString();
            } catch (JSONException e) {
                return null;
            }
        }
    }
}
