/*
 * Plain stand-in for the Mintegral SDK's builder of report-request parameters.
 */
package sdk.ads.core.common.net.request;

import android.content.Context;

import sdk.ads.core.common.net.api.AdRequestParams;

public final class InterstitialPlacement {

    private InterstitialPlacement() {
    }

    public static AdRequestParams createRequestParams(String query, Context context, String unitId) {
        return new AdRequestParams(query, unitId);
    }

    public static AdRequestParams createRequestParams(String query, Context context) {
        return new AdRequestParams(query, null);
    }
}
