/*
 * Runnable that applies its stored Boolean to the service through AppContext.applyFlag, always
 * passing true as the third argument.
 */
package app.measurement;

// Task wrapper for settings update
public final class BooleanSetTask implements Runnable {
    public final AppContext service;
    public final Boolean flag;

    public BooleanSetTask(AppContext service, Boolean flag) {
        this.service = service;
        this.flag = flag;
    }

    @Override
    public final void run() {
        AppContext.applyFlag(this.service, this.flag, true);
    }
}
