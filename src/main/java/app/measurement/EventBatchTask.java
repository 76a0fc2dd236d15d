/*
 * Runnable that runs the event and request through EventProcessor.prepareEvent, then gives the
 * prepared event, with the same request, to handleEvent.
 */
package app.measurement;

import com.google.android.gms.measurement.internal.zzau;
import com.google.android.gms.measurement.internal.zzq;

public final class EventBatchTask implements Runnable {

  public final EventProcessor owner;
  public final zzau event;
  public final zzq request;

  public EventBatchTask(EventProcessor processor, zzau event, zzq request) {
    owner = processor;
    this.event = event;
    this.request = request;
  }

  @Override
  public final void run() {
    EventProcessor processor = owner;
    // handleEvent gets the prepared result, not the original event, so preparation must come
    // first.
    zzau prepared = processor.prepareEvent(event, request);
    processor.handleEvent(prepared, request);
  }
}
