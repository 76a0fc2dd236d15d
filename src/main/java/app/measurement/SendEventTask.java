/*
 * Runnable that sends an event with its request over the EventSender's service connection. If
 * getServiceConnection returns null, it logs a warning and discards the event.
 */
package app.measurement;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzau;
import com.google.android.gms.measurement.internal.zzq;

public final class SendEventTask implements Runnable {

  public final EventSender owner;
  public final zzq request;
  public final boolean skipEvent;
  public final zzau event;
  public final String tag;

  public SendEventTask(EventSender sender, boolean skipEvent, zzq request, boolean recordEvent, zzau event, String tag) {
    owner = sender;
    this.request = request;
    this.skipEvent = recordEvent;
    this.event = event;
    this.tag = tag;
  }

  @Override
  public final void run() {
    EventSender sender = owner;
    ServiceConnection serviceConnection = EventSender.getServiceConnection(sender);
    if (serviceConnection == null) {
      sender.context.logger().warn().log("Discarding data. Failed to send event to service");
      return;
    }
    Preconditions.checkNotNull(request);
    // When skipEvent is true, null is sent in place of the event. releaseConnection runs only
    // after a completed send, never after the early return.
    sender.sendEvent(serviceConnection, skipEvent ? null : event, request);
    EventSender.releaseConnection(sender);
  }
}
