/*
 * Plain stand-in for Mintegral's interstitial adapter of one unit. Its work runs through
 * app.interstitial.AdapterHandler (id fetch done or timed out, load result), AdLoadListener (the
 * campaign answer) and AdLoadTask (storing the campaigns off the main thread), which call back
 * into the members below. A load first collects the ids of the campaigns already stored for the
 * unit, to exclude them, then asks the ad server (sdk.lib.core.common.net.http.CampaignRequest);
 * the first campaign is the one to show and the others are cached.
 */
package app.interstitial;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.mintegral.msdk.interstitial.view.MTGInterstitialActivity;

import java.util.ArrayList;
import java.util.List;

import sdk.ads.core.common.cache.AppContext;
import sdk.ads.core.common.cache.CacheManager;
import sdk.lib.core.common.entity.AdResult;
import sdk.lib.core.common.entity.Campaign;
import sdk.lib.core.common.net.http.CampaignRequest;

public class InterstitialAdapter {

    public interface LoadListener {
        void onLoadSucceeded(int requestCode);

        void onLoadFailed(int requestCode, String error);
    }

    public static final long ID_TIMEOUT_MS = 3000;

    final Context context;
    final String unitId;
    final int requestCode;
    final AdapterHandler handler = new AdapterHandler(this, Looper.getMainLooper());
    LoadListener loadListener;
    String ttcIds = "";
    String excludes = "";
    boolean loading;

    public InterstitialAdapter(Context context, String unitId, int requestCode) {
        this.context = context.getApplicationContext();
        this.unitId = unitId;
        this.requestCode = requestCode;
    }

    public void setLoadListener(LoadListener listener) {
        this.loadListener = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Collects the ids to exclude off the main thread (message 1), or gives up after
     * ID_TIMEOUT_MS (message 2); either way the campaigns are then requested.
     */
    public void load() {
        loading = true;
        handler.sendEmptyMessageDelayed(2, ID_TIMEOUT_MS);
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Object> stored = CacheManager.getInstance(AppContext.getInstance(context)).get(unitId);
                List<String> ids = new ArrayList<>();
                for (Object campaign : stored == null ? new ArrayList<>() : stored) {
                    ids.add(((Campaign) campaign).getId());
                }
                excludes = TextUtils.join(",", ids);
                if (handler.hasMessages(2)) {
                    handler.removeMessages(2);
                    handler.sendEmptyMessage(1);
                }
            }
        }, "IntersAdapterIds").start();
    }

    public void loadAds() {
        CampaignRequest.get(unitId, excludes, new AdLoadListener(this));
    }

    /**
     * Shows the stored campaign of the unit in the interstitial activity.
     */
    public boolean show(Context from) {
        List<Object> stored = CacheManager.getInstance(AppContext.getInstance(context)).get(unitId);
        if (stored == null || stored.isEmpty()) {
            return false;
        }
        Intent intent = MTGInterstitialActivity.newIntent(from, unitId, (Campaign) stored.get(0));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        from.startActivity(intent);
        return true;
    }

    public static void handleSuccess(InterstitialAdapter adapter, AdResult result) {
        List<Campaign> items = result.getItems();
        List<Campaign> ads = new ArrayList<>(items.subList(0, 1));
        List<Campaign> extra = new ArrayList<>(items.subList(1, items.size()));
        new Thread(new AdLoadTask(adapter, ads, extra), "IntersAdapterLoad").start();
    }

    public static void handleFailure(InterstitialAdapter adapter, String message) {
        adapter.handler.sendMessage(Message.obtain(adapter.handler, 4, message));
    }

    public static void release(InterstitialAdapter adapter) {
        adapter.loading = false;
    }

    public static void saveAds(String unitId, List ads) {
        CacheManager.getInstance(null).put(unitId, ads);
    }

    public static String getUnitId(InterstitialAdapter adapter) {
        return adapter.unitId;
    }

    /**
     * The campaigns that can show: those with a page.
     */
    public static List buildAds(InterstitialAdapter adapter, List ads) {
        List<Campaign> built = new ArrayList<>();
        for (Object ad : ads) {
            Campaign campaign = (Campaign) ad;
            if (campaign.getHtml() != null || campaign.getUrl() != null) {
                built.add(campaign);
            }
        }
        return built;
    }

    public static void notifyLoaded(InterstitialAdapter adapter) {
        adapter.loading = false;
        adapter.handler.sendEmptyMessage(3);
    }

    public static Context getContext(InterstitialAdapter adapter) {
        return adapter.context;
    }

    public static void cacheAds(InterstitialAdapter adapter, List ads) {
        CacheManager.getInstance(AppContext.getInstance(adapter.context)).put(adapter.unitId + "/extra", ads);
    }

    public static String getTtcIds(InterstitialAdapter adapter) {
        return adapter.ttcIds;
    }

    public static String getExcludes(InterstitialAdapter adapter) {
        return adapter.excludes;
    }

    public static LoadListener getLoadListener(InterstitialAdapter adapter) {
        return adapter.loadListener;
    }

    public static int getRequestCode(InterstitialAdapter adapter) {
        return adapter.requestCode;
    }
}
