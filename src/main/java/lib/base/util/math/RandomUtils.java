/*
 * Uniform random numbers in half-open ranges, drawn from one shared Random.
 */
package lib.base.util.math;

import java.util.Random;

public class RandomUtils {

    private static final Random RANDOM = new Random();

    /**
     * A random double from startInclusive (inclusive) to endExclusive (exclusive).
     */
    public static double nextDouble(double startInclusive, double endExclusive) {
        if (startInclusive == endExclusive) {
            return startInclusive;
        }
        // A reversed range is not rejected: nextDouble(5, 2) gives values above 2 and up to 5.
        return startInclusive + (endExclusive - startInclusive) * RANDOM.nextDouble();
    }

    /**
     * A random int from startInclusive (inclusive) to endExclusive (exclusive).
     */
    public static int nextInt(int startInclusive, int endExclusive) {
        // nextInt(bound) rejects a bound of zero or less, so an empty or reversed range returns
        // the start: nextInt(5, 5) gives 5 and nextInt(7, 3) gives 7.
        if (startInclusive >= endExclusive) {
            return startInclusive;
        }
        // nextInt(3, 7) draws 0 to 3 and shifts it to 3 to 6.
        return startInclusive + RANDOM.nextInt(endExclusive - startInclusive);
    }
}
