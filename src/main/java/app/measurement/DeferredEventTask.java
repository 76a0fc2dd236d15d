/*
 * Captures an event's name, origin, payload and timestamp when it is built, so logging can happen
 * later, on whatever thread runs it, by passing all four unchanged to the host's logEvent.
 */
package app.measurement;

public final class DeferredEventTask implements Runnable {

    public final long timestamp;
    public final Object payload;
    public final String name;
    public final String origin;
    public final AppService host;

    public DeferredEventTask(AppService host, String name, String origin, Object payload, long timestamp) {
        this.host = host;
        this.name = name;
        this.origin = origin;
        this.payload = payload;
        this.timestamp = timestamp;
    }

    public final void run() {
        host.logEvent(name, origin, payload, timestamp);
    }
}
