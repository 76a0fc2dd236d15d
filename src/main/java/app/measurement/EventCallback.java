package app.measurement;

import android.os.Bundle;

// Callback for logged events
public interface EventCallback {
    /**
     * Called with origin, event name, parameters and the event's timestamp.
     */
    void onEvent(String origin, String name, Bundle bundle, long timestamp);
}
