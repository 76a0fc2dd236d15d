package app.measurement;

public final class SessionEndTask extends SessionTask {

  public final SessionManager parent;

  public SessionEndTask(SessionManager manager, SessionStore store) {
    super(store);
    this.parent = manager;
  }

  /**
   * Checks the thread before a new session starts. The clock is read twice, so the two times
   * may differ slightly.
   */
  @Override
  public final void endSession() {
    SessionManager manager = this.parent;
    manager.app.checkThread();
    manager.startSession(false, false, manager.app.context.clock().now());
    manager.app.context.analytics().endSessionAt(manager.app.context.clock().now());
  }
}
