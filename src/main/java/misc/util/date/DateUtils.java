/*
 * Turns millisecond stamps into local day starts and counts whole days between two such starts.
 */
package misc.util.date;

import java.util.Calendar;

/**
 * Calendar days of System.currentTimeMillis() stamps, in the local time zone.
 */
public class DateUtils {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * The start (local midnight) of the day the time falls on.
     */
    public static long toDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Whole days from one day start to another; rounding absorbs a daylight-saving hour.
     */
    public static long daysBetween(long fromDay, long toDay) {
        // Example: across a spring change a day lasts 23 hours, 23/24 = 0.958, which rounds to 1;
        // a 25-hour day gives 1.04, also 1.
        return Math.round((toDay - fromDay) / (double) DAY_MILLIS);
    }
}
