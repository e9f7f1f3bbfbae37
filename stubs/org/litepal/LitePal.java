// Stand-in for LitePal (org.litepal, not served): the app initialises the ORM but stores nothing
// through it, so only the context is kept.
package org.litepal;

import android.content.Context;

public class LitePal {

    private static Context context;

    public static void initialize(Context context) {
        LitePal.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
