/*
 * Extends the placement with the rendering lifecycle: added components, a weakly held context, the
 * hosting activity, listeners and an Open Measurement session. create turns parsed ad JSON into a
 * concrete unit through a factory. markLoaded then starts its components, recordImpression takes
 * effect once, and onDestroy ends the session and drops references. A click either redirects
 * inside a hosting DioGenericActivity or launches DioActivity with a redirect command. Static
 * helpers probe a URL off the main thread with the device user agent.
 */
package ad.render;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import com.brandio.ads.DioActivity;
import com.brandio.ads.DioGenericActivity;
import com.brandio.ads.exceptions.AdViewException;
import com.brandio.ads.exceptions.DioSdkException;
import com.brandio.ads.exceptions.DioSdkInternalException;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import ads.activity.AdSdk;
import ad.render.video.OpenMeasurement;
import com.iab.omid.library.displayio.adsession.AdSession;

public abstract class AdUnit extends AdPlacement {
    public ArrayList<AdComponent> components;
    public int viewCount = 0;
    public DioGenericActivity activity;
    /**
     * Held weakly so this unit does not keep its context from being collected; handleClick and
     * dpToPx need it set and still alive.
     */
    public WeakReference<Context> contextRef;
    public RenderListener renderListener;
    public ReadyListener readyListener;
    public ClickHandler clickHandler;
    /**
     * Zero until the first recorded impression; isImpressed tests it.
     */
    public long impressionTime = 0;
    public AdSession omAdSession;

    /**
     * data must be non-null because it is read here; missing advertiser keys become empty strings.
     */
    public AdUnit(String adMarkup, JSONObject data, JSONObject extras) {
        this.components = new ArrayList<>();
        this.data = data;
        this.adMarkup = adMarkup;
        this.extras = extras;
        advertiserName = data.optString("advertiserName", "");
        advertiserClickUrl = data.optString("advertiserClickUrl", "");
    }

    public void prepare() throws DioSdkInternalException { }
    public abstract void renderAd(Context context) throws DioSdkInternalException;

    /**
     * Does nothing at this level, so the load call in show has no effect unless a subclass
     * overrides it.
     */
    @Override
    public void load(Context context) throws AdViewException { }

    /**
     * Returns the height of a placement container depending on ad dimensions
     *
     * @return height of banner ad markup
     */
    public int getHeight() {
        // optInt yields 0 when "h" is missing or not a number; getWidth behaves the same for "w".
        return data.optInt("h");
    }

    public int getWidth() {
        return data.optInt("w");
    }

    public void onAdShown() {

    }
    public void onAdHidden() {

    }

    /**
     * The shown guard makes only the first call count: it stamps the time, sets shown before
     * tracking, and notifies Open Measurement and the listener once.
     */
    public void recordImpression() {
        if (!shown) {
            Log.d("com.brandio.ads.ads", "Impression event on placement " + placementId);

            impressionTime = System.currentTimeMillis();
            shown = true;
            trackImpression();

            OpenMeasurement.getInstance().recordImpression(omAdSession);

            if (null != listener) listener.onAdImpression(this);
        }
    }

    public abstract void trackImpression();

    public boolean isImpressed() {
        return impressionTime > 0;
    }

    /**
     * The listener hears first; the measurement session is then finished and cleared so a repeat
     * call does not finish it twice, and finally the unit is removed from its placement, with a
     * lookup failure only logged.
     */
    public void finishSession() {
        if (null != listener) listener.onAdFinished(this);
        if (null != omAdSession) {
            Log.i("com.brandio.ads.ads", "OM session finish");

            omAdSession.finish();
            omAdSession = null;
        }

        try {
            AdSdk.getInstance().getPlacement(placementId).removeAdUnit(requestId);
        } catch (DioSdkException e) {
            Log.e("com.brandio.ads.ads", e.getLocalizedMessage(), e);
        }

    }

    public void releaseReferences() {
        if (null != activity) this.activity = null;
        if (null != contextRef && null != contextRef.get()) this.contextRef = null;
        this.clickHandler = null;
    }

    /**
     * Notifies the listener, then redirects. Inside a DioGenericActivity the redirect happens in
     * place, passing the extras' id and cpn when the extras type is "app"; otherwise DioActivity
     * is started with the url under "clk" and cmd "redirect". Any exception, including one from a
     * missing context, is printed and swallowed.
     */
    public void handleClick(String url) {
        try {
            if (null != listener) listener.onAdClicked(this);
            String clickType = extras.optString("type");

            if (contextRef.get() instanceof DioGenericActivity) {
                if ("app".equals(clickType)) {
                    ((DioGenericActivity) contextRef.get()).redirectToApp(
                            url,
                            extras.optString("id"),
                            extras.optString("cpn")
                    );
                } else {
                    ((DioGenericActivity) contextRef.get()).redirect(url);
                }
            } else {
                Intent intent = new Intent(contextRef.get(), DioActivity.class);
                intent.putExtra("clk", url);
                intent.putExtra("cmd", "redirect");
                if ("app".equals(clickType)) {
                    intent.putExtra("appId", extras.optString("id"));
                    intent.putExtra("cpnId", extras.optString("cpn"));
                }
                // The context here is not a DioGenericActivity and may not be an activity at all,
                // so a new task is required.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                contextRef.get().startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setClickTracking(String clickTracking) {
        this.clickTracking = clickTracking;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Components are started on every call, not only on the first one that sets loaded.
     */
    public void markLoaded() {
        if (!loaded) {
            loaded = true;
        }
        for (AdComponent component : this.components) {
            component.start();
        }
    }

    public void setOmAdSession(AdSession session) {
        this.omAdSession = session;
    }

    public void addComponent(AdComponent component) {
        this.components.add(component);
    }

    public void setClickHandler(ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    /**
     * The ad's kind ("html", "videoVast"); kept where AdFactory keeps it.
     */
    public void setFormat(String format) {
        setClickTracking(format);
    }

    /**
     * Rendered once renderAd has bound the ad to a context.
     */
    public boolean isRendered() {
        return contextRef != null && contextRef.get() != null;
    }

    /**
     * Starts the measurement session that the ad was given.
     */
    public void startSession() {
        if (null != omAdSession) omAdSession.start();
    }

    /**
     * The activity that shows the ad resumed.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * The activity that showed the ad is gone: the ad's session is over.
     */
    public void onDestroy() {
        // The listener hears onAdFinished and the unit leaves its placement before the activity,
        // context and click handler are dropped.
        finishSession();
        releaseReferences();
    }

    /**
     * Hooks set on a unit from outside; SessionStartListener calls readyListener.onReady once a
     * banner is shown.
     */
    public abstract static class ReadyListener {
        public abstract void onReady();
    }
    public abstract static class RenderListener {
        public abstract void render();
    }
    public abstract static class ClickHandler {
        public abstract void onClick();
    }

    /**
     * markLoaded calls start on each added component; stop does nothing unless overridden.
     */
    public abstract static class AdComponent {
        public abstract void init();
        public void stop() {
        }
        public abstract void start();
    }

    /**
     * Needs a live contextRef; the result is truncated, so at density 1.5, 3 dp gives 4.5 and
     * returns 4.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = contextRef.get().getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    public static boolean isUrlReachable(URL url) throws IOException {
        return probeUrl(url);
    }

    /**
     * Opening the input stream performs the request, so a response returns true and a failed
     * request surfaces as IOException; the user agent is sent only when deviceInfo holds a
     * non-empty "ua".
     */
    public static boolean probeUrl(URL url) throws IOException {
        URLConnection connection = url.openConnection();
        String ua = (String) AdSdk.getInstance().deviceInfo.getValues().get("ua");
        if (null != ua && !ua.equals("")) {
            connection.setRequestProperty("User-Agent", ua);
        }

        InputStream in = connection.getInputStream();
        try {
            connection.connect();
        } finally {
            in.close();
        }
        return true;
    }

    public static void fetchUrlInBackground(String link) {
        try {
            URL url = new URL(link);
            AsyncTask<URL, URL, Boolean> checkBackground = new UrlCheckTask();
            // On API 11 and above the thread-pool executor lets several checks run at once instead
            // of queuing on the serial executor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                checkBackground.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR,
                        url
                );
            } else {
                checkBackground.execute(url);
            }
        } catch (MalformedURLException e) {
            // A malformed link is only logged; no task starts.
            Log.e("com.brandio.ads.ads", e.getLocalizedMessage());
        }
    }

    protected static class UrlCheckTask extends AsyncTask<URL, URL, Boolean> {
        public UrlCheckTask() {
        }

        /**
         * Only the first URL is checked, and an IOException becomes false rather than propagating.
         */
        @Override
        public Boolean doInBackground(URL... params) {
            try {
                return isUrlReachable(params[0]);
            } catch (IOException e) {
                return false;
            }
        }
    }

    /**
     * Создание объектов единицы рекламы в зависимости от пришедшего JSON объекта
     *  @param extras дополнительные данные
     * @return объект типа {@code AdUnit} или {@code null}, если тип неизвестен
     * или в JSON присутствует ошибка
     * @see AdUnit
     * @see AdPlacement
     */
    public static AdUnit create(String markup, JSONObject adMarkup, JSONObject extras) {
        JSONObject data = null;
        try {
            data = adMarkup.getJSONObject("data");
            AdUnit ad = null;
            // A type other than "interstitial" or "banner" leaves ad null, and the flag is set
            // only when the factory returns a unit. A missing "data", "type" or "subtype" throws
            // JSONException, which is logged and gives null.
            switch (adMarkup.getString("type")) {
                case "interstitial":
                    ad = InterstitialFactory.createAd(adMarkup.getString("subtype"), markup, data, extras);
                    if (null != ad) ad.interstitial = true;
                    break;
                case "banner":
                    ad = AdFactory.createAd(adMarkup.getString("subtype"), markup, data, extras);
                    if (null != ad) ad.banner = true;
                    break;
            }

            return ad;
        } catch (JSONException e) {
            Log.e("com.brandio.ads.ads", e.getLocalizedMessage(), e);
            return null;
        }
    }

}
