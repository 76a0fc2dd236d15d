/*
 * Holds a string payload, an enabled flag and a long timestamp in final fields, with no behavior.
 */
package app.measurement;

public final class TimedValue {
   public final String payload;
   public final boolean enabled;
   public final long timestamp;

   public TimedValue(String payload, boolean enabled, long timestamp) {
      this.payload = payload;
      this.enabled = enabled;
      this.timestamp = timestamp;
   }
}
