/*
 * Immutable record of one user attribute: name, origin, key, timestamp and value.
 */
package app.measurement;

import com.google.android.gms.common.internal.Preconditions;

public final class UserAttributeRecord {

  public final String name;
  public final String origin;
  public final String key;
  public final long timestamp;
  public final Object value;

  public UserAttributeRecord(String name, String origin, String key, long timestamp, Object value) {
    // name and key must be non-empty and value non-null. origin is not checked and may be null,
    // and timestamp is not checked.
    Preconditions.checkNotEmpty(name);
    Preconditions.checkNotEmpty(key);
    Preconditions.checkNotNull(value);
    this.name = name;
    this.origin = origin;
    this.key = key;
    this.timestamp = timestamp;
    this.value = value;
  }
}
