/*
 * Runnable that first runs UploadController.process on the record, then passes the record's data
 * to the same controller's dispatch, always in that order.
 */
package app.measurement;

// Processes a record and dispatches its data
public final class UploadTask implements Runnable {
    public final UploadController controller;
    public final EventRecord record;

    public UploadTask(UploadController hostController, EventRecord record) {
        this.controller = hostController;
        this.record = record;
    }

    @Override
    public final void run() {
        UploadController.process(this.controller, this.record);
        this.controller.dispatch(this.record.data);
    }
}
