// Stand-in for Anko Commons' toast helpers (org.jetbrains.anko:anko-commons, not on Maven Central):
// the Context.toast(@StringRes) extension as Java sees it.
package org.jetbrains.anko;

import android.content.Context;
import android.widget.Toast;

public final class ToastsKt {
    private ToastsKt() {
    }

    /** Shows a short toast with the string resource and returns it. */
    public static Toast toast(Context context, int message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }
}
