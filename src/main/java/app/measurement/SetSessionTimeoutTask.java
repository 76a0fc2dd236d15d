/*
 * Runnable that stores a session timeout in the context settings, then logs the value at info
 * level.
 */
package app.measurement;

public final class SetSessionTimeoutTask implements Runnable {

  public final AppService owner;
  public final long timeoutMs;

  public SetSessionTimeoutTask(AppService service, long timeout) {
    owner = service;
    timeoutMs = timeout;
  }

  @Override
  public final void run() {
    AppService service = owner;
    long timeout = timeoutMs;
    // The value is stored as given; no range check is made here.
    service.context.settings().timeout.set(timeout);
    service.context.logger().info().log("Session timeout duration set", timeout);
  }
}
