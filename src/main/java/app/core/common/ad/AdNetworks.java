/*
 * Runs at start-up to set up the ad SDK and to announce that ads may load. It takes the request
 * URL from PrefsHelper, falls back to the dio_request_url resource, and when that is empty uses
 * StandInDioServer.appServer(). It sets the URL on the SDK's API client and only then calls init.
 * ADS_LOADED is posted sticky and stays on the bus, so a screen that registers later still
 * receives it.
 */
package app.core.common.ad;

import android.content.Context;

import java.io.IOException;

import ads.activity.AdSdk;
import app.ads.standin.StandInDioServer;
import app.core.base.event.EventBus;
import app.event.AppEvents;
import app.util.PrefsHelper;
import core.base.AppLog;

import applock.apps.privacy.secruity.cleaner.free.R;

/**
 * Starts the ad networks that must be started before their placements load: the display.io SDK,
 * with the app id display_app_id and the ad server's request URL from the "dio_request_url"
 * preference (default: the dio_request_url resource, empty: then the stand-in server on this
 * machine, StandInDioServer); the SDK is ready once the server has listed the placements.
 * It then tells the screens that they may load their ads (AppEvents.ADS_LOADED, sticky, as it
 * comes before them).
 */
public class AdNetworks {

    public static final String KEY_DIO_REQUEST_URL = "dio_request_url";

    public static void init(Context context) {
        AdSdk sdk = AdSdk.getInstance();
        // A stored empty string also counts as empty below, just like an empty resource.
        String requestUrl = PrefsHelper.getInstance(context)
                .getString(KEY_DIO_REQUEST_URL, context.getString(R.string.dio_request_url));
        if (requestUrl.isEmpty()) {
            try {
                requestUrl = StandInDioServer.appServer().base + "/srv";
            } catch (IOException e) {
                // A failure here is only logged, and the setup and init still run.
                AppLog.log("no display.io stand-in server: " + e);
            }
        }
        sdk.getApiClient().setRequestUrl(requestUrl);
        sdk.init(context, context.getString(R.string.display_app_id));
        EventBus.getInstance().postSticky(AppEvents.ADS_LOADED);
    }
}
