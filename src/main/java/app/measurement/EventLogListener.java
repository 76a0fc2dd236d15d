/*
 * Listener that queues an ErrorEventTask on the host for each event with a non-empty origin; a
 * null or empty origin produces a warning instead, and nothing is queued.
 */
package app.measurement;

import android.os.Bundle;
import android.text.TextUtils;

// Listens for events and logs them through the host
public final class EventLogListener implements EventListener {
    public final MeasurementHost host;

    public EventLogListener(MeasurementHost host) {
        this.host = host;
    }

    @Override
    public final void onEvent(String origin, String name, Bundle params) {
        if (TextUtils.isEmpty(origin)) {
            MeasurementHost host = this.host;

            // The warning is written only when getHostOrNull returns a host; otherwise the event
            // is dropped silently.
            if (MeasurementHost.getHostOrNull(host) != null) {
                MeasurementHost.getHostOrNull(host).getLogger().getWarningLogger().logWarning("AppId not known when logging event", "_err");
            }
        } else {
            this.host.getTaskQueue().enqueue(new ErrorEventTask(this, origin, "_err", params));
        }
    }
}
