/*
 * Static helpers that return random numbers from a new java.util.Random on each call, plus a
 * random four-digit string.
 */
package in.zeta.android.commons.util;

import java.util.Random;

public class RandomUtils {
    public static long nextLong() {
        return new Random().nextLong();
    }

    public static int nextInt() {
        return new Random().nextInt();
    }

    public static long nextPositiveLong() {
        return Math.abs(nextLong());
    }

    public static String randomFourDigits(){
        // Math.random() lies in [0,1), so the result spans 1000 to 9999; for example, 0.5 gives
        // 4500 + 1000 = 5500.
        return String.valueOf((int)(Math.random() * 9000) + 1000);
    }
}
