package util;

import java.util.Random;

/** The clock and random source of RetryPolicy's backoff. */
public class LoanStatusManager {
    private static final LoanStatusManager INSTANCE = new LoanStatusManager();
    private final Random random = new Random();

    public static LoanStatusManager getInstance() {
        return INSTANCE;
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public double nextRandom() {
        return random.nextDouble();
    }
}
