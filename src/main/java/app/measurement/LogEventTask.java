/*
 * Holds every argument of an AppService.logEvent call so the call can run later as a Runnable on
 * any executor. run passes the fields on unchanged and in the same order.
 */
package app.measurement;

import android.os.Bundle;

public final class LogEventTask implements Runnable {

  public final AppService owner;
  public final String name;
  public final String origin;
  public final long timestamp;
  public final Bundle params;
  /**
   * The three flags and appId are passed by position, so their meaning is the one
   * AppService.logEvent gives them.
   */
  public final boolean isInternal;
  public final boolean isCritical;
  public final boolean isPersisted;
  public final String appId;

  public LogEventTask(AppService service, String name, String origin, long timestamp, Bundle bundle, boolean isInternal, boolean isCritical, boolean isPersisted, String appId) {
    owner = service;
    this.name = name;
    this.origin = origin;
    this.timestamp = timestamp;
    params = bundle;
    this.isInternal = isInternal;
    this.isCritical = isCritical;
    this.isPersisted = isPersisted;
    this.appId = appId;
  }

  @Override
  public final void run() {
    owner.logEvent(name, origin, timestamp, params, isInternal, isCritical, isPersisted, appId);
  }
}
