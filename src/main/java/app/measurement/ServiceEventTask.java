package app.measurement;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

/**
 * Runs on whatever thread executes it, handing the event interceptor to the service (its public entry; the
 * service's own processor field is not reachable from outside the library).
 */
public final class ServiceEventTask implements Runnable {
   public final AppMeasurementDynamiteService service;
   public final ServiceEvent event;

   public ServiceEventTask(AppMeasurementDynamiteService measurementService, ServiceEvent event) {
      this.service = measurementService;
      this.event = event;
   }

   @Override
   public final void run() {
      try {
         this.service.setEventInterceptor(this.event.handler);
      } catch (android.os.RemoteException e) {
         throw new IllegalStateException(e);
      }
   }
}
