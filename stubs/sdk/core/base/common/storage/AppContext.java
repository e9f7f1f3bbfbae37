/*
 * Plain stand-in for the Mintegral SDK's holder of the application context.
 */
package sdk.core.base.common.storage;

import android.content.Context;

public final class AppContext {

    private final Context context;

    private AppContext(Context context) {
        this.context = context;
    }

    public static AppContext get(Context context) {
        return new AppContext(context.getApplicationContext());
    }

    public Context getContext() {
        return context;
    }
}
