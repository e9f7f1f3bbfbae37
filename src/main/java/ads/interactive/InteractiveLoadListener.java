/*
 * Receives the outcome of the campaign request started by AdsMessageHandler and applies it to that
 * handler's adapter. A null manager marks a first load, and only a first load touches stats or
 * reports a failure. Both outcomes end by resetting the adapter state and clearing the shared
 * InteractiveState.loading flag.
 */
package ads.interactive;

import sdk.core.base.ads.manager.AdsManager;
import app.report.ReportUtils;
import sdk.core.base.ads.request.LoadCallback;
import sdk.core.base.ads.state.InteractiveState;
import sdk.core.base.common.model.AdResult;
import sdk.ads.core.common.util.Log2;

public final class InteractiveLoadListener extends LoadCallback {

    /**
     * Request kind passed through from the message, such as "onelevel"; failures are reported only
     * for that value.
     */
    public final String tag;
    /**
     * Manager given for a "loadmore" request, null for a first load.
     */
    public final AdsManager ad;
    public final AdsMessageHandler handler;

    public InteractiveLoadListener(AdsMessageHandler handler, AdsManager ad, String tag) {
        this.handler = handler;
        this.ad = ad;
        this.tag = tag;
    }

    @Override public final void onLoaded(AdResult result) {
        try {
            if (ad == null) {
                InteractiveStats.start(InteractiveAdsAdapter.getContext(handler.adapter));
                InteractiveStats.complete();
            }

            Log2.debug("InteractiveAdsAdapter", "InteractiveLoad succesfull");

            // A result that arrives while the adapter reports loading is dropped, but the state
            // below is reset either way.
            if (!InteractiveAdsAdapter.isLoading(handler.adapter)) {
                handler.adapter.handleResult(result, tag, ad);
            }

            InteractiveAdsAdapter.resetState(handler.adapter);
            // Shared flag, cleared after the adapter reset so the next request can start.
            InteractiveState.loading = false;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override public final void onFailed() {
        Log2.debug("InteractiveAdsAdapter", "InteractiveLoad faliled");

        try {
            if (ad == null) {
                // Status and report change only for a first load with the "onelevel" tag while the
                // adapter is not loading.
                if (!InteractiveAdsAdapter.isLoading(handler.adapter) && tag.equals("onelevel")) {
                    InteractiveAdsAdapter.getAdapter(handler.adapter).setStatus("faliled");
                    ReportUtils.reportAdFailure(InteractiveAdsAdapter.getContext(handler.adapter), "failed", InteractiveAdsAdapter.getPlacementId(handler.adapter), null);
                }
            }

            // Clears the adapter before resetting its state, on every failure whatever the tag.
            InteractiveAdsAdapter.clear(handler.adapter);
            InteractiveAdsAdapter.resetState(handler.adapter);
            InteractiveState.loading = false;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
