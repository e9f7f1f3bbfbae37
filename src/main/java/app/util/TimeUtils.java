/*
 * Both checks are strict and use the current wall clock.
 */
package app.util;

/**
 * Time checks on System.currentTimeMillis() stamps.
 */
public final class TimeUtils {

    private static final long HOUR_MILLIS = 60L * 60 * 1000;
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private TimeUtils() {
    }

    /** Whether more than the given number of days have passed since the time. */
    public static boolean isOverDays(long time, int days) {
        // DAY_MILLIS is long, so the product is long and a large day count does not overflow.
        // Exactly one day after time gives false, and so does a time in the future.
        return System.currentTimeMillis() - time > days * DAY_MILLIS;
    }

    /** Whether more than the given number of hours have passed since the time. */
    public static boolean hasPassedHours(long time, int hours) {
        return System.currentTimeMillis() - time > hours * HOUR_MILLIS;
    }
}
