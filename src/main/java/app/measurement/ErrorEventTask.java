/*
 * Runnable that has the host's measurement service build an event from the stored name, error name
 * and params, with origin "auto" and the consent settings' source, then records the result on the
 * host under the event name.
 */
package app.measurement;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzau;

// Task to log an error event
public final class ErrorEventTask implements Runnable {
    public final EventLogListener listener;
    public final String eventName;
    public final String errorName;
    public final Bundle params;

    public ErrorEventTask(EventLogListener listener, String eventName, String errorName, Bundle params) {
        this.listener = listener;
        this.eventName = eventName;
        this.errorName = "_err";
        this.params = params;
    }

    @Override
    public final void run() {
        EventLogListener listenerRef = this.listener;
        String eventName = this.eventName;

        zzau result = listenerRef.host.getMeasurementService().logEvent(eventName, this.errorName, this.params, "auto", listenerRef.host.getConsentSettings().getSource(), false, true);
        MeasurementHost host = listenerRef.host;

        // checkNotNull throws if logEvent returned null, so recordEvent never receives a null
        // result.
        host.recordEvent(com.google.android.gms.common.internal.Preconditions.checkNotNull(result), eventName);
    }
}
