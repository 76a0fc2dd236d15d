/*
 * Gates outgoing requests after failed responses. onResponse resets on a 2xx, 401 or 404 status;
 * otherwise it counts the failure and sets the earliest next attempt time. canRetry compares the
 * clock with that time. Every method that touches the counter is synchronized on the instance.
 */
package net.torbeto;

import java.util.concurrent.TimeUnit;

import util.RetryClock;

public class RetryPolicy {
    public static final long LONG_DELAY_MS = TimeUnit.HOURS.toMillis(24);
    public static final long MAX_BACKOFF_MS = TimeUnit.MINUTES.toMillis(30);

    public final RetryClock loanStatusManager = RetryClock.getInstance();
    public int failureCount;
    public long nextRetryTime;

    public synchronized void onResponse(int status) {
        if (isSuccessStatus(status)) {
            reset();
            return;
        }
        failureCount++;
        long delay = computeDelay(status);
        nextRetryTime = loanStatusManager.currentTimeMillis() + delay;
    }

    public synchronized boolean canRetry() {
        return failureCount == 0 || loanStatusManager.currentTimeMillis() > nextRetryTime;
    }

    public static boolean isSuccessStatus(int status) {
        return (status >= 200 && status < 300) || status == 401 || status == 404;
    }

    public static boolean isRetryableStatus(int status) {
        return status == 429 || (status >= 500 && status < 600);
    }

    // Exponential backoff with jitter, capped; non-retryable failures wait a full day.
    public final synchronized long computeDelay(int status) {
        if (!isRetryableStatus(status)) {
            return LONG_DELAY_MS;
        }
        // onResponse raises failureCount before calling this, so the first failure gives 2^1.
        // Example: the third 503 in a row waits 8 ms plus nextRandom(). The 30-minute cap of
        // 1800000 ms holds from the 21st failure, where 2^21 alone exceeds it.
        double backoff = Math.pow(2, failureCount) + loanStatusManager.nextRandom();
        return (long) Math.min(backoff, MAX_BACKOFF_MS);
    }

    public final synchronized void reset() {
        failureCount = 0;
    }
}
