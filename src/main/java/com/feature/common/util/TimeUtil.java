/*
 * One static check on elapsed wall-clock time.
 */
package com.feature.common.util;

/**
 * Checks on stored times.
 */
public class TimeUtil {

    /**
     * Whether at least the given number of hours have passed since time (ms since the epoch). A
     * time that was never stored (0) has expired.
     */
    public static boolean isExpired(long time, int hours) {
        // The long constant keeps hours times 3,600,000 from overflowing int. A time in the future
        // is not expired.
        return System.currentTimeMillis() - time >= hours * 3600000L;
    }
}
