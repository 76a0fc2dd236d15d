/*
 * Runnable that runs the wrapped task through host.dispatch, between host.prepare() before it and
 * host.finish() after it; finish is reached only if dispatch returns normally.
 */
package app.measurement;

// A task to guard the execution by host.
public final class DispatchTask implements Runnable {
    public final MeasurementHost host;
    public final Runnable task;

    public DispatchTask(TaskFactory factory, MeasurementHost host, Runnable task) {
        super();
        this.host = host;
        this.task = task;
    }

    @Override
    public final void run() {
        this.host.prepare();
        this.host.dispatch(this.task);
        this.host.finish();
    }
}
