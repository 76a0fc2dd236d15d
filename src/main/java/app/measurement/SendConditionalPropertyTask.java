/*
 * Runnable that sends a conditional user property with its request over the EventSender's service
 * connection. If getServiceConnection returns null, it logs a warning and drops the data. After a
 * send, releaseConnection is called on the sender.
 */
package app.measurement;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzac;
import com.google.android.gms.measurement.internal.zzq;

public final class SendConditionalPropertyTask implements Runnable {

  public final EventSender owner;
  public final zzq request;
  public final boolean skipProperty;
  public final zzac property;
  public final zzac expiredProperty;

  public SendConditionalPropertyTask(EventSender sender, boolean skipProperty, zzq request, boolean property, zzac expiredProperty, zzac previousProperty) {
    owner = sender;
    this.request = request;
    this.skipProperty = property;
    this.property = expiredProperty;
    this.expiredProperty = previousProperty;
  }

  @Override
  public final void run() {
    EventSender sender = owner;
    ServiceConnection serviceConnection = EventSender.getServiceConnection(sender);
    if (serviceConnection == null) {
      sender.context.logger().warn().log("Discarding data. Failed to send conditional user property to service");
      return;
    }
    // request must be non-null. If it is null, this throws after the connection check, so
    // releaseConnection is skipped.
    Preconditions.checkNotNull(request);
    // When skipProperty is true, null is sent in place of the property; the request is passed
    // either way.
    sender.sendProperty(serviceConnection, skipProperty ? null : property, request);
    EventSender.releaseConnection(sender);
  }
}
