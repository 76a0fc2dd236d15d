/*
 * Runnable that clears pending state on the resolved processor, then hands the event and request
 * to it either as a new entry or as an update to an existing one.
 */
package app.measurement;

import com.google.android.gms.measurement.internal.zzac;
import com.google.android.gms.measurement.internal.zzq;

// Stores a new event or updates an existing one
public final class ConditionalStoreTask implements Runnable {
    public final EventProcessor store;
    public final zzac event;
    public final zzq request;

    public ConditionalStoreTask(EventProcessor store, zzac event, zzq request) {
        this.store = store;
        this.event = event;
        this.request = request;
    }

    @Override
    public final void run() {
        EventProcessor store = this.store;
        EventProcessor.resolve(store).clearPending();

        // A null result from the event's zzc.zza() selects storeNew; any non-null value selects
        // updateExisting.
        if (this.event.zzc.zza() == null) {
            EventProcessor.resolve(store).storeNew(this.event, this.request);
        } else {
            EventProcessor.resolve(store).updateExisting(this.event, this.request);
        }
    }
}
