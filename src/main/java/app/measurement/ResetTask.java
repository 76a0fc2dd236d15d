/*
 * Runnable that calls the owning AppService's resetHandler.reset on whichever thread runs it.
 */
package app.measurement;

public final class ResetTask implements Runnable {

  public final AppService owner;

  public ResetTask(AppService service) {
    owner = service;
  }

  @Override
  public final void run() {
    owner.resetHandler.reset();
  }
}
