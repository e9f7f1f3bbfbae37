/*
 * Routes messages on the given looper to the interactive ad adapter by msg.what: binding data,
 * reporting a failed load, starting a campaign request, caching stored ads and preloading. Case 5
 * builds an InteractiveLoadListener that holds this handler, so the request result reaches the
 * adapter through handler.adapter. PreloadTask posts what 6 back here once ads are saved.
 * Exceptions from any branch, including a ClassCastException from a payload of the wrong type, are
 * caught and printed, so a bad message is dropped and the looper thread keeps running.
 */
package ads.interactive;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import sdk.core.base.common.net.request.callback.AdRequestCallback;
import sdk.core.base.common.net.request.AdRequester;
import sdk.core.base.common.net.request.AdRequestParams;
import sdk.core.base.common.net.AdFormat;
import sdk.ads.core.common.util.Log2;
import sdk.core.base.ads.manager.AdsManager;
import sdk.core.base.ads.request.CampaignRequester;
import sdk.core.base.common.model.AdResult;
import app.report.ReportUtils;

import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unchecked")
public final class AdsMessageHandler extends Handler {

    /**
     * Adapter that every branch reads through its static accessors or instance methods;
     * InteractiveLoadListener also reaches it through this field.
     */
    public final InteractiveAdsAdapter adapter;

    public AdsMessageHandler(InteractiveAdsAdapter adapter, Looper looper) {
        // Messages are handled on this looper's thread, not on the thread that built the handler.
        super(looper);
        this.adapter = adapter;
    }

    @Override public final void handleMessage(Message msg) {
        try {
            Object[] tmp;

            // Payload depends on what: 3 a String, 5 a HashMap with keys "loadmore", "param" and
            // "tag", 6 an Object[] of ads, tag and result, 9 and 16 an Object[] read at indices 0,
            // 1 and 4.
            switch (msg.what) {
                case 3:
                    if (InteractiveAdsAdapter.getAdapter(adapter) == null) {
                        break;
                    }

                    if (InteractiveAdsAdapter.adapter != null) {
                        // Binding happens only for a payload other than "loadmore" or "twolevel":
                        // "onelevel" binds, while "loadmore" leaves the current binding as it is.
                        if (!((String)msg.obj).equals("loadmore") && !((String)msg.obj).equals("twolevel")) {
                            InteractiveAdsAdapter.getAdapter(adapter).bind(InteractiveAdsAdapter.adapter);
                        }
                    }
                    break;
                case 4:
                    // Reports the failure for this placement, then shows "no data" as the status.
                    ReportUtils.reportAdFailure(InteractiveAdsAdapter.getContext(adapter), "failed", InteractiveAdsAdapter.getPlacementId(adapter), null);
                    InteractiveAdsAdapter.getAdapter(adapter).setStatus("no data");
                    break;
                case 5:
                    final AdRequester requester = new CampaignRequester(InteractiveAdsAdapter.getContext(adapter));
                    HashMap<String, Object> input = (HashMap) msg.obj;
                    final AdsManager loadmore = (AdsManager) input.get("loadmore");
                    AdRequestParams params = (AdRequestParams) input.get("param");

                    // A null "loadmore" manager marks a first load rather than paging, and only
                    // then are stats started and stopped; InteractiveLoadListener makes the same
                    // check before completing them.
                    if (loadmore == null) {
                        InteractiveStats.start(InteractiveAdsAdapter.getContext(adapter));
                        InteractiveStats.stop();
                    }

                    final String tag = (String) input.get("tag");
                    // The listener keeps the same manager and tag, so the result it receives can
                    // be routed to the request that asked for it.
                    final AdRequestCallback callback = new InteractiveLoadListener(this, loadmore, tag);
                    callback.placementId = InteractiveAdsAdapter.getPlacementId(adapter);

                    requester.request(AdFormat.INTERACTIVE, params, callback);
                    break;
                case 6:
                    tmp = (Object[]) msg.obj;
                    List ads = (List) tmp[0];
                    String mTag = (String) tmp[1];
                    AdResult re = (AdResult) tmp[2];

                    // Ads go to the in-memory cache under their tag before the result is saved;
                    // the array layout matches what PreloadTask builds.
                    InteractiveAdsAdapter.cacheAds(adapter, ads, mTag);
                    InteractiveAdsAdapter.saveResult(adapter, re);
                    break;
                case 8:
                    break;
                case 16:
                    Log2.debug("InteractiveAdsAdapter", "\u7ecf\u8fc7preload");

                    tmp = (Object[]) msg.obj;
                    List ads1 = (List) tmp[0];
                    String tag1 = (String) tmp[1];
                    // The payload needs at least five elements, and index 4 must be a Boolean,
                    // since unboxing it to a boolean throws on null.
                    boolean queryonly = (Boolean) tmp[4];

                    if (ads1 != null && !TextUtils.isEmpty(tag1)) {
                        adapter.preload(ads1, tag1, false, queryonly);
                    }
                    break;
                case 9:
                    Log2.debug("InteractiveAdsAdapter", "\u7ecf\u8fc7preload");

                    tmp = (Object[]) msg.obj;
                    List ads2 = (List) tmp[0];
                    String tag2 = (String) tmp[1];
                    boolean queryonly2 = (Boolean) tmp[4];
                    if (ads2 != null && !TextUtils.isEmpty(tag2)) {
                        // Passing true here, against false in case 16, is the only difference
                        // between the two preload branches.
                        adapter.preload(ads2, tag2, true, queryonly2);
                    }
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
