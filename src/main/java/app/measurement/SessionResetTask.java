/*
 * Runnable that resets the host's session at the captured timestamp with true, then resets the
 * deferred state with a new AtomicReference holding null, in that order.
 */
package app.measurement;

import java.util.concurrent.atomic.AtomicReference;

public final class SessionResetTask implements Runnable {

    public final long timestamp;
    public final AppService host;

    public SessionResetTask(AppService host, long timestamp) {
        this.host = host;
        this.timestamp = timestamp;
    }

    public final void run() {
        host.resetSession(this.timestamp, true);
        host.context.getDeferredState().reset(new AtomicReference());
    }
}
