/*
 * Wraps the IAB Open Measurement SDK for the renderers. initialize activates the SDK once per
 * process and fills in the partner and the bundled script text, and the later calls depend on that
 * state. wrapScript injects the script into HTML markup, and startSession measures a WebView.
 * createVideoSession builds a video session with verification resources. recordImpression and
 * dispatchVideoEvent report to a session or its video events, and VideoAd.trackEvent calls the
 * latter. While the SDK is inactive the session methods return null and recordImpression ignores
 * that null, so measurement simply turns off.
 */
package ad.render.video;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import app.cache.StreamReader;

import com.iab.omid.library.displayio.Omid;
import com.iab.omid.library.displayio.ScriptInjector;
import com.iab.omid.library.displayio.adsession.AdEvents;
import com.iab.omid.library.displayio.adsession.AdSession;
import com.iab.omid.library.displayio.adsession.AdSessionConfiguration;
import com.iab.omid.library.displayio.adsession.AdSessionContext;
import com.iab.omid.library.displayio.adsession.Owner;
import com.iab.omid.library.displayio.adsession.Partner;
import com.iab.omid.library.displayio.adsession.VerificationScriptResource;
import com.iab.omid.library.displayio.adsession.video.VideoEvents;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Process-wide holder for Open Measurement state. Callers share it through getInstance(), which
 * creates it on first use.
 */
public class OpenMeasurement {
    /**
     * The field is public and static, so every caller of getInstance sees the same object once it
     * is created.
     */
    public static OpenMeasurement instance;

    /**
     * Set from the activation result in initialize; both session methods check it first.
     */
    public boolean active;
    /**
     * Bundled script text from loadScript; wrapScript and createVideoSession both read it.
     */
    public String scriptText;
    /**
     * The partner identity given to every session context; null until initialize sets it.
     */
    public Partner partner;

    static public OpenMeasurement getInstance() {
        if(instance == null)
            instance = new OpenMeasurement();

        return instance;
    }

    /**
     * Setup runs only while the SDK is inactive, so repeat calls change nothing. If activation
     * fails, partner and scriptText stay unset and active stays false. An IllegalArgumentException
     * is printed, not thrown.
     */
    public void initialize(Context context) {
        try {
            // If the SDK is already active, for example from an earlier call, nothing here runs
            // and active keeps its old value, which is false on a fresh instance.
            if (!Omid.isActive()) {
                // The application context is passed, so the SDK is given the application context
                // rather than an activity.
                this.active = Omid.activateWithOmidApiVersion(Omid.getVersion(), context.getApplicationContext());
                if(!this.active) {
                    Log.e("com.brandio.ads.ads", "Open Measurement SDK failed to activate");
                    return;
                }
                this.partner = this.createPartner();
                // The partner is created before the script is loaded, and both only after
                // activation succeeds.
                this.scriptText = this.loadScript();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the bundled measurement script from the classpath as UTF-8 text.
     */
    public final String loadScript() {
        // The path is absolute on the classpath, so the file must be in a top-level scripts folder
        // of the resources. A missing resource gives null, which is passed to StreamReader as it
        // is.
        InputStream resourceStream = OpenMeasurement.class.getResourceAsStream("/scripts/omsdk-v1.js");
        Charset charset = Charset.forName("UTF-8");

        return StreamReader.readAll(resourceStream, charset);
    }

    public final Partner createPartner() {
        // Name and version are fixed, so every session reports the same partner.
        return Partner.createPartner("Displayio", "3.1.0");
    }


    /**
     * Maps player event names to OM video calls, and names not listed are ignored. Both mute and
     * unmute report the volume videoAd returns when this runs. An IllegalStateException is logged
     * here and not passed to the caller.
     */
    public void dispatchVideoEvent(VideoEvents adEvents, String event, VideoAd videoAd) {
        try {
            // A null event makes the string switch throw NullPointerException, which is not caught
            // here.
            switch (event) {
                case "mute":
                case "unmute":
                    Log.i("com.brandio.ads.ads", "OM triggering video event 'volume change' with value " + videoAd.getVolume());
                    adEvents.volumeChange(videoAd.getVolume());
                    break;
                case "pause":
                    Log.i("com.brandio.ads.ads", "OM triggering video event 'pause'");
                    adEvents.pause();
                    break;
                case "resume":
                    Log.i("com.brandio.ads.ads", "OM triggering video event 'resume'");
                    adEvents.resume();
                    break;
                case "complete":
                    Log.i("com.brandio.ads.ads", "OM triggering video event 'complete'");
                    adEvents.complete();
                    break;
                case "skip":
                    Log.i("com.brandio.ads.ads", "OM triggering video event 'skip'");
                    adEvents.skipped();
                    break;
                case "start":
                    Log.i("com.brandio.ads.ads", "OM triggering video event 'start' with volume " + videoAd.getVolume());
                    // The duration is passed as a float, together with the volume at start.
                    adEvents.start((float)videoAd.getDuration(), videoAd.getVolume());
                    break;
                case "firstQuartile":
                    Log.i("com.brandio.ads.ads", "OM triggering video event 'firstQuartile'");
                    adEvents.firstQuartile();
                    break;
                case "midpoint":
                    Log.i("com.brandio.ads.ads", "OM triggering video event 'midpoint'");
                    adEvents.midpoint();
                    break;
                case "thirdQuartile":
                    Log.i("com.brandio.ads.ads", "OM triggering video event 'thirdQuartile'");
                    adEvents.thirdQuartile();
                    break;
            }
        } catch (IllegalStateException e) {
            Log.e("com.brandio.ads.ads", e.getLocalizedMessage());
        }
    }


    /**
     * Returns null until initialize() has activated the SDK. Otherwise it builds an HTML session
     * owned natively with no media-event owner, measures webView, excludes adView when given, and
     * starts the session.
     */
    public AdSession startSession(WebView webView, View adView) {
        if(!this.active) {
            Log.i("com.brandio.ads.ads", "Open Measurement SDK is not activated");
            return null;
        }

        AdSessionContext context = createMeasurementContext(webView);
        AdSessionConfiguration config = AdSessionConfiguration.createAdSessionConfiguration(Owner.NATIVE, null, false);

        AdSession session = AdSession.createAdSession(config, context);
        // The WebView is registered as the measured view before start, which begins the
        // measurement.
        session.registerAdView(webView);

        if(adView != null) {
            // A friendly obstruction covers the measured view without counting against its
            // viewability.
            session.addFriendlyObstruction(adView);
        }

        session.start();

        Log.i("com.brandio.ads.ads", "OM session start");

        return session;
    }

    public final AdSessionContext createMeasurementContext(WebView webView) {
        // The custom reference data is an empty string.
        return AdSessionContext.createHtmlAdSessionContext(this.partner, webView, "");
    }

    /**
     * Needs scriptText, so initialize() must have loaded it first.
     */
    public String wrapScript(String data) {
        return ScriptInjector.injectScriptContentIntoHtml(this.scriptText, data);
    }

    /**
     * Returns null when the SDK is inactive or session creation throws. Entries with a malformed
     * URL or rejected arguments are skipped, and the rest still go in. The session is registered
     * here but not started.
     */
    public AdSession createVideoSession(View webView, JSONArray verification) {
        if(!this.active) {
            Log.i("com.brandio.ads.ads", "Open Measurement SDK is not activated");
            return null;
        }

        AdSession session = null;
        AdSessionContext context = null;
        List<VerificationScriptResource> resources = new ArrayList<VerificationScriptResource>();

        // Missing keys read as empty strings through optString. An empty url makes new URL throw
        // MalformedURLException, so that entry is skipped.
        for(int i = 0; i < verification.length(); i++) {
            try {
                String vendorKey = verification.optJSONObject(i).optString("vendorKey");
                URL url = new URL(verification.optJSONObject(i).optString("url"));
                String params = verification.optJSONObject(i).optString("params");

                VerificationScriptResource resource = VerificationScriptResource.createVerificationScriptResourceWithParameters(vendorKey, url, params);
                resources.add(resource);

                Log.i("com.brandio.ads.ads", "OM adding verification resource - vendor:" + vendorKey + " url:" + url + " params" + params);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }

        try {
            // Native ownership of both impressions and media events lets this code fire video
            // events itself.
            AdSessionConfiguration config = AdSessionConfiguration.createAdSessionConfiguration(Owner.NATIVE, Owner.NATIVE, false);
            // resources may be empty when every entry was skipped; the session is still built,
            // with only the script.
            context = AdSessionContext.createNativeAdSessionContext(this.partner, this.scriptText, resources, "");
            session = AdSession.createAdSession(config, context);
            session.registerAdView(webView);
            Log.i("com.brandio.ads.ads", "OM creating video ad session");
        } catch (IllegalArgumentException e) {
            // On rejection, session stays null and null is returned.
            e.printStackTrace();
        }

        return session;
    }

    /**
     * A null session is ignored. Creation or state errors are printed, not thrown.
     */
    public void recordImpression(AdSession session) {
        if(session == null) {
            return;
        }
        try {
            // An AdEvents object is made for the session on every call and is not kept.
            AdEvents events = AdEvents.createAdEvents(session);

            events.impressionOccurred();
            Log.i("com.brandio.ads.ads", "OM impression");
        } catch (IllegalArgumentException|IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
