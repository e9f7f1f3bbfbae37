/*
 * Plain stand-in for the Mintegral SDK's holder of the application context.
 */
package sdk.ads.core.common.cache;

import android.content.Context;

public final class AppContext {

    private final Context context;

    private AppContext(Context context) {
        this.context = context;
    }

    public static AppContext getInstance(Context context) {
        return new AppContext(context.getApplicationContext());
    }

    /**
     * The same holder as getInstance: the interactive-ad pieces call it by this name.
     */
    public static AppContext get(Context context) {
        return getInstance(context);
    }

    public Context getContext() {
        return context;
    }
}
