package lib.core.manager.loader;

import android.content.Context;

import app.ads.core.api.AdController;
import app.ads.standin.StandInNativeAd;

/**
 * Creates the native ad of a placement. The placement is a string-array resource listing its ad
 * unit ids in the order they are tried. Until the network controllers in ads/ are joined, every
 * request goes to the stand-in ad network.
 */
public class AdLoader2 {

    public static AdController create(Context context, int arrayId) {
        String[] unitIds = context.getResources().getStringArray(arrayId);
        return new StandInNativeAd(context, unitIds);
    }
}
