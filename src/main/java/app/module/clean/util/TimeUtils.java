/*
 * Tells whether enough hours have elapsed since a stored millisecond timestamp.
 */
package app.module.clean.util;

public class TimeUtils {

    /**
     * Whether at least the given hours have passed since the time (ms).
     */
    public static boolean isIntervalPassed(long time, int hours) {
        // The long literal makes the product long, so large hour counts cannot overflow int.
        return System.currentTimeMillis() - time >= hours * 3600000L;
    }
}
