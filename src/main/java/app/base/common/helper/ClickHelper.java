/*
 * Wraps a view's clicks so that a Kotlin action runs at most once per interval, keeping the time
 * of the last accepted click inside the listener.
 */
package app.base.common.helper;

import android.os.SystemClock;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Click listeners that drop repeated taps.
 */
public class ClickHelper {

    /**
     * Runs the action on a click unless the last accepted click was less than interval ms ago.
     */
    public static void setOnThrottledClickListener(View view, long interval, Function1<? super View, Unit> action) {
        view.setOnClickListener(new View.OnClickListener() {
            // -1 marks that no click was accepted yet, so the very first tap always runs.
            private long lastClick = -1;

            @Override
            public void onClick(View v) {
                // elapsedRealtime only moves forward, so a change of the wall clock cannot block
                // or release taps.
                long now = SystemClock.elapsedRealtime();
                // Example with interval 500: clicks at 1000, 1300 and 1600 ms run the first and
                // third; a dropped tap does not move lastClick.
                if (lastClick >= 0 && now - lastClick < interval) {
                    return;
                }
                lastClick = now;
                action.invoke(v);
            }
        });
    }
}
