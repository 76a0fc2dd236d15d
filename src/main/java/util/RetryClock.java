/*
 * One shared instance gives the wall-clock time in milliseconds and random doubles in [0, 1) from
 * the single Random it keeps.
 */
package util;

import java.util.Random;

/** The clock and random source of RetryPolicy's backoff. */
public class RetryClock {
    private static final RetryClock INSTANCE = new RetryClock();
    private final Random random = new Random();

    public static RetryClock getInstance() {
        return INSTANCE;
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public double nextRandom() {
        return random.nextDouble();
    }
}
