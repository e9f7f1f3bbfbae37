/*
 * Plain stand-in for Mintegral's interactive-ads adapter of one placement. Its work runs through
 * ads.interactive.AdsMessageHandler (request, cache, preload, bind, no-data report),
 * InteractiveLoadListener and PreloadTask, which call back into the members below. A load fills
 * the placement (sdk.core.base.ads.request.CampaignRequester), stores the ads, preloads them and
 * binds the placement's view to this adapter.
 */
package ads.interactive;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sdk.core.base.ads.manager.AdsManager;
import sdk.core.base.ads.state.InteractiveState;
import sdk.core.base.common.model.AdResult;
import sdk.core.base.common.net.request.AdRequestParams;
import sdk.ads.core.common.cache.AppContext;
import sdk.ads.core.common.cache.CacheManager;

public class InteractiveAdsAdapter {

    /**
     * The view of a placement that shows the bound adapter's ads, with a status line.
     */
    public static final class AdView {
        InteractiveAdsAdapter bound;
        String status;

        public void bind(InteractiveAdsAdapter adapter) {
            this.bound = adapter;
            this.status = "ready";
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public InteractiveAdsAdapter getBound() {
            return bound;
        }

        public String getStatus() {
            return status;
        }
    }

    public static final int AD_COUNT = 3;

    /**
     * The adapter whose ads are preloaded and ready to show.
     */
    public static InteractiveAdsAdapter adapter;

    final Context context;
    final String placementId;
    final AdView view = new AdView();
    final AdsMessageHandler handler;
    final Map<String, List> cached = new HashMap<>();
    final List preloaded = new ArrayList();
    List storedAds;
    AdResult result;
    String lastTag;
    boolean requesting;
    boolean showing;

    public InteractiveAdsAdapter(Context context, String placementId) {
        this.context = context.getApplicationContext();
        this.placementId = placementId;
        this.handler = new AdsMessageHandler(this, Looper.getMainLooper());
    }

    public AdView getView() {
        return view;
    }

    public AdResult getResult() {
        return result;
    }

    public List getStoredAds() {
        return storedAds;
    }

    /**
     * Requests ads under the tag; more ads for a shown ad when manager is not null. Only one
     * request runs at a time in the process.
     */
    public void load(String tag, AdsManager manager) {
        if (InteractiveState.loading) {
            return;
        }
        InteractiveState.loading = true;
        requesting = true;
        HashMap<String, Object> input = new HashMap<>();
        input.put("loadmore", manager);
        input.put("param", new AdRequestParams(placementId, AD_COUNT));
        input.put("tag", tag);
        handler.sendMessage(handler.obtainMessage(5, input));
    }

    /**
     * Shows the ready ads; with none, the placement reports that it has no data.
     */
    public void show() {
        if (result == null || result.getAds().isEmpty()) {
            handler.sendEmptyMessage(4);
            return;
        }
        showing = true;
    }

    public void dismiss() {
        showing = false;
    }

    /**
     * Preloads the stored ads of the tag again, automatically (message 9).
     */
    public void preloadStored(String tag, boolean queryOnly) {
        List ads = CacheManager.getInstance(AppContext.get(context)).get(placementId + "/" + tag);
        handler.sendMessage(handler.obtainMessage(9, new Object[] {ads, tag, null, null, queryOnly}));
    }

    public void handleResult(AdResult result, String tag, AdsManager manager) {
        new Thread(new PreloadTask(this, result.getAds(), tag, result), "InteractivePreload").start();
    }

    public void saveAds(String placementId, List ads, String tag) {
        CacheManager.getInstance(AppContext.get(context)).put(placementId + "/" + tag, ads);
    }

    /**
     * Marks the ads preloaded; unless only queried, this adapter becomes the one that shows and
     * its view is bound to it (message 3).
     */
    public void preload(List ads, String tag, boolean auto, boolean queryOnly) {
        preloaded.addAll(ads);
        if (!queryOnly) {
            adapter = this;
            handler.sendMessage(handler.obtainMessage(3, tag));
        }
    }

    public static AdView getAdapter(InteractiveAdsAdapter a) {
        return a.view;
    }

    public static Context getContext(InteractiveAdsAdapter a) {
        return a.context;
    }

    public static String getPlacementId(InteractiveAdsAdapter a) {
        return a.placementId;
    }

    public static void cacheAds(InteractiveAdsAdapter a, List ads, String tag) {
        a.cached.put(tag, ads);
        a.lastTag = tag;
    }

    /**
     * Keeps the result and has its ads preloaded (message 16).
     */
    public static void saveResult(InteractiveAdsAdapter a, AdResult result) {
        a.result = result;
        a.view.setStatus("loaded");
        a.handler.sendMessage(a.handler.obtainMessage(16, new Object[] {result.getAds(), a.lastTag, result, null, false}));
    }

    /**
     * A new result is not taken while an ad shows.
     */
    public static boolean isLoading(InteractiveAdsAdapter a) {
        return a.showing;
    }

    public static void resetState(InteractiveAdsAdapter a) {
        a.requesting = false;
    }

    public static void clear(InteractiveAdsAdapter a) {
        a.cached.clear();
        a.result = null;
    }

    public static AdsMessageHandler getHandler(InteractiveAdsAdapter a) {
        return a.handler;
    }

    public static void storeAds(InteractiveAdsAdapter a, List ads) {
        a.storedAds = ads;
    }
}
