/*
 * Fetches one configuration value for the runtime's identity and hands it to a waiting thread
 * through a shared AtomicReference.
 */
package app.measurement;

import java.util.concurrent.atomic.AtomicReference;

public final class ConsentQueryTask implements Runnable {
   public final AppService service;
   public final AtomicReference resultReference;

   public ConsentQueryTask(AppService service, AtomicReference targetReference) {
      this.service = service;
      this.resultReference = targetReference;
   }

   @Override
   public final void run() {
      // notify needs this monitor; the finally still wakes the waiter when the read throws,
      // leaving the reference unchanged.
      synchronized(this.resultReference) {
         try {
            this.resultReference.set(this.service.runtime.getConfig().readValue(this.service.runtime.getIdentity().getId(), FeatureFlags.QUERY_FLAG));
         } finally {
            // Wake the thread waiting for the result
            this.resultReference.notify();
         }
      }
   }
}
