package app.analytics2;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

/**
 * Runs on whatever thread executes it, passing the single event to the service's processor.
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
      this.service.M8MM3.getEventProcessor().process(this.event);
   }
}
