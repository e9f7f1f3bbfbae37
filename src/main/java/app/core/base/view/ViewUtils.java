/*
 * Attaches a click listener that skips rapid repeat clicks, keeping the time of the last run
 * inside that listener.
 */
package app.core.base.view;

import android.os.SystemClock;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ViewUtils {

    /**
     * Runs action on a click of view, but drops the clicks that come within intervalMillis of the
     * last one it ran.
     */
    public static <T extends View> void setThrottledClick(T view, long intervalMillis,
            Function1<? super T, Unit> action) {
        view.setOnClickListener(new View.OnClickListener() {
            // -1 marks that no click has run yet, so the first click always goes through.
            private long lastClick = -1;

            @Override
            @SuppressWarnings("unchecked")
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                // Example with intervalMillis 500: a click at 1000 runs, one at 1300 is dropped
                // and one at 1600 runs. A dropped click does not move lastClick, and
                // elapsedRealtime does not change when the wall clock is set.
                if (lastClick >= 0 && now - lastClick < intervalMillis) {
                    return;
                }
                lastClick = now;
                action.invoke((T) v);
            }
        });
    }
}
