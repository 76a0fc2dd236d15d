/*
 * Runnable that applies a consent-settings event to the service in a fixed order: record it,
 * update the timestamp, run handleEvent with the session time and foreground flag, call
 * zzqu.zzc(), then optionally copy the event into eventCopy.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.zzqu;

// Task that handles event logging
public final class ScheduledEventTask implements Runnable {
    public final AppContext service;
    public final ConsentSettings event;
    public final long timestamp;
    public final long sessionTime;
    public final boolean isForeground;
    public final ConsentSettings eventCopy;

    public ScheduledEventTask(AppContext service, ConsentSettings event, long timestamp, long sessionTime, boolean isForeground, ConsentSettings eventCopy) {
        this.service = service;
        this.event = event;
        this.timestamp = timestamp;
        this.sessionTime = sessionTime;
        this.isForeground = isForeground;
        this.eventCopy = eventCopy;
    }

    @Override
    public final void run() {
        this.service.recordEvent(this.event);
        this.service.updateTimestamp(this.timestamp, false);
        AppContext.handleEvent(this.service, this.event, this.sessionTime, true, this.isForeground);
        zzqu.zzc();

        // The copy runs only when the config reports ConsentKind.CONFIG_FLAG enabled for a null
        // first argument; all earlier steps run regardless.
        if (this.service.host.getConfig().isEnabled(null, ConsentKind.CONFIG_FLAG)) {
            AppContext.copyEvent(this.service, this.event, this.eventCopy);
        }
    }
}
