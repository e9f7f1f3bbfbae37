/*
 * Makes a full-screen PlacementAd from the unit ids of a string-array resource, so the caller gets
 * a single AdController that tries them in turn.
 */
package app.core.common.ad;

import android.content.Context;

import app.ads.core.api.AdController;

/**
 * Creates the full-screen (interstitial) ad of a placement. The placement is a string-array
 * resource listing its ad unit ids in the order they are tried (PlacementAd names the networks).
 */
public class InterstitialAdFactory {

    public static AdController create(Context context, int arrayId) {
        String[] unitIds = context.getResources().getStringArray(arrayId);
        return new PlacementAd(context, unitIds, true);
    }
}
