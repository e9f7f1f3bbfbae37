package helper.base.util.random;

import java.util.Random;

/**
 * Random numbers for picking one of several choices.
 */
public class RandomUtil {

    private static final Random RANDOM = new Random();

    /**
     * A number from min up to but not including max.
     */
    public static int nextInt(int min, int max) {
        return min + RANDOM.nextInt(max - min);
    }
}
