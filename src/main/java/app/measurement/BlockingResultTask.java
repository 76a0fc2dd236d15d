/*
 * Runnable that, while holding the reference's monitor, stores the config's lessOrEqual result for
 * the host state's id and ConsentKind.VALUE_FLAG, then wakes one thread waiting on that reference.
 */
package app.measurement;

import java.util.concurrent.atomic.AtomicReference;

// Fetches a config value into the reference and notifies threads waiting on it
public final class BlockingResultTask implements Runnable {
    public final AppContext service;
    public final AtomicReference result;

    public BlockingResultTask(AppContext service, AtomicReference result) {
        this.service = service;
        this.result = result;
    }

    @Override
    public final void run() {
        AtomicReference ref = this.result;

        synchronized (ref) {
            try {
                ref.set(this.service.host.getConfig().lessOrEqual(this.service.host.getState().getId(), ConsentKind.VALUE_FLAG));
            } finally {
                // Placed in finally so a waiting thread is woken even when the lookup throws.
                ref.notify();
            }
        }
    }
}
