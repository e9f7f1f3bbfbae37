/*
 * Passes the context and string-array resource id unchanged to NativeAdFactory.create and returns
 * the controller it builds; the class holds no state of its own.
 */
package lib.core.manager.loader;

import android.content.Context;

import app.ads.core.api.AdController;

/**
 * The loader that the useAltAdLoader setting switches to, for the alternative placements
 * (alt_native_*_ids). It creates native ads the same way NativeAdFactory does.
 */
public class AltAdLoader {

    public static AdController create(Context context, int arrayId) {
        return NativeAdFactory.create(context, arrayId);
    }
}
