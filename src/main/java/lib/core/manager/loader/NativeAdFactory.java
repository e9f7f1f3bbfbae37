/*
 * Reads the unit ids from the string-array resource and passes them, in resource order, to a new
 * PlacementAd whose third argument is always false; every call builds a fresh controller.
 */
package lib.core.manager.loader;

import android.content.Context;

import app.ads.core.api.AdController;
import app.core.common.ad.PlacementAd;

/**
 * Creates the native ad of a placement, shown in the caller's container. The placement is a
 * string-array resource listing its ad unit ids in the order they are tried (PlacementAd names the
 * networks).
 */
public class NativeAdFactory {

    public static AdController create(Context context, int arrayId) {
        String[] unitIds = context.getResources().getStringArray(arrayId);
        return new PlacementAd(context, unitIds, false);
    }
}
