/*
 * Turns a byte count into short readable text by dividing by 1024 until the value drops below 1024
 * or the largest unit is reached.
 */
package app.module.clean.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class SizeUtils {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * Number and unit separated by one space, in steps of 1024 with up to two decimals and a '.'
     * separator: 0 gives "0 B", 1536 "1.5 KB", 5242880 "5 MB".
     */
    public static String formatSize(long size) {
        // Negative counts are clamped to zero, so they print as "0 B".
        double value = Math.max(size, 0);
        int unit = 0;
        // The unit bound stops the division at TB. For example, 2^50 bytes is divided four times
        // and prints as "1024 TB".
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        DecimalFormat format = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
        return format.format(value) + " " + UNITS[unit];
    }
}
