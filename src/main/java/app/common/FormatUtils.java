/*
 * Builds display strings from a random number taken from RandomUtils.nextInt(total, free). The
 * number becomes a size in MB or G, a percentage, or a time in minutes or hours. Whole multiples
 * of the unit print with no decimals, and values above one unit print with at most one decimal
 * place.
 */
package app.common;

import lib.base.util.math.RandomUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FormatUtils {

    /**
     * The random value is treated as MB: 2048 gives "2G", 1536 "1.5G", 512 "512MB",
     * and 0 gives "0G".
     */
    public static String randomCleanSize(int total, int free) {
        int used = RandomUtils.nextInt(total, free);
        if (used % 1024 == 0) {
            return used / 1024 + "G";
        } else if (used > 1024) {
            // US symbols so "#.#" formats with a dot separator.
            DecimalFormat decimalFormat = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
            return decimalFormat.format(used / 1024f) + "G";
        } else {
            return used + "MB";
        }
    }

    public static String randomMemorySize(int total, int free) {
        return RandomUtils.nextInt(total, free) + "%";
    }

    /**
     * Same scheme as randomCleanSize with 60 as the unit: 120 gives "2hours", 90 gives "1.5hours",
     * 45 gives "45mins", and 0 gives "0hours".
     */
    public static String randomBatteryTime(int total, int free) {
        int used = RandomUtils.nextInt(total, free);
        if (used % 60 == 0) {
            return used / 60 + "hours";
        } else if (used > 60) {
            // The #.# pattern keeps at most one decimal, so 100 minutes, which is 1.666... hours,
            // prints as "1.7hours".
            DecimalFormat decimalFormat = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
            return decimalFormat.format(used / 60f) + "hours";
        } else {
            return used + "mins";
        }
    }

}
