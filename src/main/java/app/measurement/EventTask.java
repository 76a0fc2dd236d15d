/*
 * Runnable that first prepares the owner's dispatcher and then routes one event with its request.
 * When event.zza() is null, only the event's zzb field goes to processEvent; otherwise the whole
 * event goes to handleEvent.
 */
package app.measurement;

import com.google.android.gms.measurement.internal.zzlk;
import com.google.android.gms.measurement.internal.zzq;

public final class EventTask implements Runnable {

    public final zzq request;
    public final EventProcessor owner;
    public final zzlk event;

    public EventTask(EventProcessor owner, zzlk event, zzq request) {
        this.owner = owner;
        this.event = event;
        this.request = request;
    }

    public final void run() {
        EventProcessor.getDispatcher(owner).prepare();
        if (event.zza() == null) {
            EventProcessor.getDispatcher(owner).processEvent(event.zzb, this.request);
        } else {
            EventProcessor.getDispatcher(owner).handleEvent(this.event, this.request);
        }

    }
}
