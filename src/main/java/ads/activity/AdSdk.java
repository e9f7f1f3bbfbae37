/*
 * Holds the process-wide SDK state. init keeps the application context, builds the device-identity
 * and consent objects, installs a crash reporter, starts the identity fetch with
 * SdkIdentityCallback and requests placements with PlacementsResponseHandler. Those callbacks
 * change the identity flags and the ready flag through the static helpers here, and
 * registerPlacement refuses every id until ready is set. Error and crash reports go to the server
 * through send.
 */
package ads.activity;

import android.content.Context;
import android.util.Log;

import ad.render.video.OpenMeasurement;
import app.consent.ConsentManager;
import app.identity.DeviceInfo;

import com.brandio.ads.exceptions.DioSdkException;
import com.brandio.ads.exceptions.DioSdkInternalException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The display.io SDK core: one per process. init binds it to the application, starts the device
 * identity and asks the ad server for the app's placements; it is ready once they arrived.
 */
public class AdSdk {
    public static AdSdk instance;

    public Context context;
    public String appId;
    public final ApiClient apiClient = new ApiClient(this);
    public DeviceInfo deviceInfo;
    public ConsentManager consentManager;
    public final Map<String, Placement> placements = new HashMap<>();
    public boolean eea;
    public boolean ready;
    /**
     * Guarded by the synchronized acquireAdLock and releaseAdLock; a caller that acquired it must
     * release it, or no other full-screen ad can take it.
     */
    public boolean adLocked;
    /**
     * init sets loading and waiting to true before the fetch starts, and resetIdentity clears both
     * when the answer comes; identityReady records whether the identity is usable.
     */
    public boolean identityReady;
    public boolean identityLoading;
    public boolean identityWaiting;

    public static synchronized AdSdk getInstance() {
        if (instance == null) {
            instance = new AdSdk();
        }
        return instance;
    }

    /**
     * The request URL (getApiClient().setRequestUrl) must be set before. Errors of the placements
     * request are logged, and the SDK then stays not ready.
     */
    public void init(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        deviceInfo = new DeviceInfo(this.context);
        consentManager = new ConsentManager(this.context);
        OpenMeasurement.getInstance().initialize(this.context);
        // The instanceof check installs the crash reporter only once, so calling init again does
        // not wrap the reporter around itself; the previous default handler is handed to the new
        // one.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReporter)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(this, Thread.getDefaultUncaughtExceptionHandler()));
        }
        // Both flags are set before fetchIdentity, so a callback that answers at once still finds
        // them set and clears them afterwards.
        identityLoading = true;
        identityWaiting = true;
        deviceInfo.fetchIdentity(new SdkIdentityCallback(this));
        try {
            // A thrown exception is only reported through logError, so ready stays false and
            // registerPlacement keeps throwing.
            apiClient.getPlacements(appId, new PlacementsResponseHandler(this));
        } catch (DioSdkException | DioSdkInternalException e) {
            logError(this, e.getMessage());
        }
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public boolean isReady() {
        return ready;
    }

    public Placement getPlacement(String placementId) throws DioSdkException {
        Placement placement = placements.get(placementId);
        if (placement == null) {
            throw new DioSdkException("No placement with id " + placementId);
        }
        return placement;
    }

    /**
     * An ad may be requested only for a placement the server listed.
     */
    public void registerPlacement(String placementId) throws DioSdkException {
        // Readiness is checked first, so an id asked for before the list arrived is reported as an
        // uninitialized SDK; getPlacement then throws for an unknown id.
        if (!ready) {
            throw new DioSdkException("the SDK is not initialized, placement " + placementId);
        }
        getPlacement(placementId);
    }

    /**
     * One full-screen ad at a time: false while another holds the lock.
     */
    public synchronized boolean acquireAdLock() {
        if (adLocked) {
            return false;
        }
        adLocked = true;
        return true;
    }

    public synchronized void releaseAdLock() {
        adLocked = false;
    }

    /**
     * level: 0 info, 1 warning, 2 error.
     */
    public void log(String message, int level, String tag) {
        Log.println(level >= 2 ? Log.ERROR : level == 1 ? Log.WARN : Log.INFO, tag, message);
    }

    public void reportError(String message, String trace) {
        reportError(message, trace, new JSONObject());
    }

    /**
     * Logs locally under the fixed tag and then sends an errorReport action; the extra object
     * receives message and trace keys, so any such keys it already carried are overwritten.
     */
    public void reportError(String message, String trace, JSONObject extra) {
        Log.e("com.brandio.ads", message);
        send("errorReport", message, trace, extra);
    }

    public void logCrash(String message, String trace) {
        send("crashReport", message, trace, new JSONObject());
    }

    public final void send(String action, String message, String trace, JSONObject data) {
        // Before init, or before a request URL is set, there is nowhere to send the report, so it
        // is dropped without error.
        if (context == null || apiClient.requestUrl == null) {
            return;
        }
        try {
            apiClient.report(action, data.put("message", message).put("trace", trace));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void setEea(AdSdk sdk, boolean eea) {
        sdk.eea = eea;
    }

    public static String describeResponse(AdSdk sdk, JSONObject response) {
        return ApiClient.describe(response);
    }

    /**
     * Sets ready, which registerPlacement requires, and logs the loaded placement ids at info
     * level.
     */
    public static void notifyPlacementsLoaded(AdSdk sdk) {
        sdk.ready = true;
        sdk.log("placements loaded: " + sdk.placements.keySet(), 0, "com.brandio.ads");
    }

    public static void logError(AdSdk sdk, String message) {
        sdk.reportError(message, "");
    }

    /**
     * The identity request has answered.
     */
    public static void resetIdentity(AdSdk sdk) {
        sdk.identityLoading = false;
        sdk.identityWaiting = false;
    }

    public static void setIdentityReady(AdSdk sdk, boolean ready) {
        sdk.identityReady = ready;
    }

    public static boolean isIdentityReady(AdSdk sdk) {
        return sdk.identityReady;
    }

    public static void setIdentityLoading(AdSdk sdk, boolean loading) {
        sdk.identityLoading = loading;
    }

    public static boolean isIdentityLoading(AdSdk sdk) {
        return sdk.identityLoading;
    }

    public static boolean isIdentityWaiting(AdSdk sdk) {
        return sdk.identityWaiting;
    }

    public static void finishIdentityWait(AdSdk sdk) {
        sdk.identityWaiting = false;
    }
}
