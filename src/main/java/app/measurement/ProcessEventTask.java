/*
 * Defers storing one event with its origin until run. The run fetches the processor's storage
 * through a static accessor and passes on the captured event and origin unchanged.
 */
package app.measurement;

import com.google.android.gms.measurement.internal.zzau;

public final class ProcessEventTask implements Runnable {

  public final EventProcessor owner;
  public final zzau event;
  public final String origin;

  public ProcessEventTask(EventProcessor processor, zzau event, String origin) {
    owner = processor;
    this.event = event;
    this.origin = origin;
  }

  @Override
  public final void run() {
    // Storage is looked up again for each call rather than kept in a local.
    EventProcessor processor = owner;
    zzau event = this.event;
    String origin = this.origin;
    // begin() is called on the storage before storeEvent, so storing always follows it.
    EventProcessor.getStorage(processor).begin();
    EventProcessor.getStorage(processor).storeEvent(event, origin);
  }
}
